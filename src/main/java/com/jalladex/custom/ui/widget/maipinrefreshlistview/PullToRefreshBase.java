/*
 * Subclasses create the wrapped view and report when it sits at its start or its end; this class
 * watches vertical drags to decide whether a pull begins. onInterceptTouchEvent takes over a
 * gesture once it moves past the touch slop in an allowed direction. onTouchEvent then updates the
 * header or footer hint and, on a release past the threshold, starts a refresh and calls whichever
 * listener is set. refreshing blocks new pulls until onRefreshComplete clears it.
 */
package com.jalladex.custom.ui.widget.maipinrefreshlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a scrollable view T. Dragging down when T is at its start (or up when at its end), by
 * more than PULL_THRESHOLD_DP, starts a refresh from that side if the Mode allows it; the refresh
 * hint stays shown until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * In dp; converted to pixels once, in the constructor.
     */
    private static final int PULL_THRESHOLD_DP = 60;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean canPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean canPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * Called for a refresh from either side.
     */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Separate callbacks for the two sides; setting either kind of listener clears the other, so
     * only one is ever active.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Hint shown while pulling from the start or refreshing from it; T places it. */
    protected final TextView headerHint;
    /** Hint shown while pulling from the end or loading more; T places it. */
    protected final TextView footerHint;
    private final T refreshableView;
    private final int touchSlop;
    private final float pullThreshold;
    /**
     * The default allows pulls from the start only.
     */
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    /**
     * True from startRefresh until onRefreshComplete; while true, no new pull can begin.
     */
    private boolean refreshing;
    /**
     * True once a gesture has been taken as a pull; cleared on the next down, up or cancel.
     */
    private boolean dragging;
    private boolean pullFromStart;
    /**
     * Y of the last down event; pull distances are measured from it.
     */
    private float initialY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // At density 2.0, 60 dp becomes 120 px.
        pullThreshold = PULL_THRESHOLD_DP * context.getResources().getDisplayMetrics().density;
        headerHint = createHint(context);
        footerHint = createHint(context);
        // Called from this constructor, so fields the subclass sets in its own constructor or
        // initializers are not yet assigned when createRefreshableView runs.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private static TextView createHint(Context context) {
        TextView hint = new TextView(context);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        hint.setPadding(0, pad, 0, pad);
        hint.setGravity(Gravity.CENTER);
        hint.setTextColor(Color.GRAY);
        hint.setVisibility(GONE);
        return hint;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /**
     * Ends the current refresh and hides its hint.
     */
    public void onRefreshComplete() {
        refreshing = false;
        // Hides both hints, whichever side the refresh came from.
        headerHint.setVisibility(GONE);
        footerHint.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            initialY = ev.getY();
            dragging = false;
        } else if (action == MotionEvent.ACTION_MOVE && !refreshing && !dragging) {
            // Checked only before a pull has started and while not refreshing; a positive dy means
            // the finger moved down.
            float dy = ev.getY() - initialY;
            // With a 16 px slop and the view at its start, a 20 px drag down starts a pull from
            // the start; a 10 px drag starts nothing yet.
            if (dy > touchSlop && mode.canPullFromStart() && isReadyForPullStart()) {
                dragging = true;
                pullFromStart = true;
            } else if (dy < -touchSlop && mode.canPullFromEnd() && isReadyForPullEnd()) {
                dragging = true;
                pullFromStart = false;
            }
        }
        // Returning true takes the rest of the gesture away from the wrapped view.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            initialY = ev.getY();
            // Claims the down event unless the mode is DISABLED, so the moves that follow are
            // delivered here.
            return mode != Mode.DISABLED;
        }
        if (!dragging) {
            // Not yet a pull: reuses the intercept check so a pull can still begin from here.
            return onInterceptTouchEvent(ev);
        }
        // Absolute distance, so the same threshold applies to both sides.
        float distance = Math.abs(ev.getY() - initialY);
        if (action == MotionEvent.ACTION_MOVE) {
            TextView hint = pullFromStart ? headerHint : footerHint;
            hint.setVisibility(VISIBLE);
            if (pullFromStart) {
                // With a 120 px threshold, a pull of 80 px shows the pull hint and one of 130 px
                // shows the release hint.
                hint.setText(distance >= pullThreshold ? "松开刷新" : "下拉刷新");
            } else {
                hint.setText(distance >= pullThreshold ? "松开加载更多" : "上拉加载更多");
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            // Only a finger lift past the threshold refreshes; a cancel or a short pull just hides
            // the hint through onRefreshComplete.
            if (action == MotionEvent.ACTION_UP && distance >= pullThreshold) {
                startRefresh(pullFromStart);
            } else {
                onRefreshComplete();
            }
        }
        // Consumes every event once a pull is under way.
        return true;
    }

    private void startRefresh(boolean fromStart) {
        // Set before the listener is called, so no new pull starts while it works; with no
        // listener set, refreshing stays true until onRefreshComplete is called.
        refreshing = true;
        (fromStart ? headerHint : footerHint).setText(fromStart ? "正在刷新..." : "正在加载...");
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }
}
