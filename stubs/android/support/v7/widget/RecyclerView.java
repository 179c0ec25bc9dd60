// Stand-in for android.support.v7.widget.RecyclerView (support-v7 recyclerview, served only as an AAR that
// needs its own R). It creates and binds a holder for every adapter position into a LinearLayout inside a
// scroll view laid out by its LinearLayoutManager (none without one, as the real view), and reports scrolls
// to its OnScrollListeners.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends FrameLayout {
    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<OnScrollListener> scrollListeners = new ArrayList<OnScrollListener>();
    private FrameLayout scroller;
    private LinearLayout content;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        layout.recyclerView = this;
        removeAllViews();
        boolean horizontal = layout.getOrientation() == LinearLayoutManager.HORIZONTAL;
        scroller = horizontal ? new HorizontalScrollView(getContext()) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                dispatchScrolled(l - oldl, t - oldt);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                dispatchTouch(ev);
                return super.onTouchEvent(ev);
            }
        } : new ScrollView(getContext()) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                dispatchScrolled(l - oldl, t - oldt);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                dispatchTouch(ev);
                return super.onTouchEvent(ev);
            }
        };
        content = new LinearLayout(getContext());
        content.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        scroller.addView(content, horizontal
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scroller, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        populate();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        populate();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    @SuppressWarnings("unchecked")
    void populate() {
        if (content == null) {
            return;
        }
        content.removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            // Every position gets a new holder, always with view type 0, and nothing is recycled.
            // The support library asks getItemViewType for the type and creates holders only for
            // views it lays out.
            ViewHolder holder = adapter.onCreateViewHolder(content, 0);
            adapter.onBindViewHolder(holder, i);
            if (holder.itemView.getParent() == null) {
                content.addView(holder.itemView);
            }
        }
    }

    /**
     * First or last item that is visible (or, with complete, wholly visible) in the scrolled area.
     */
    int findVisibleItem(boolean first, boolean complete) {
        boolean horizontal = content.getOrientation() == LinearLayout.HORIZONTAL;
        int start = horizontal ? scroller.getScrollX() : scroller.getScrollY();
        int end = start + (horizontal ? scroller.getWidth() : scroller.getHeight());
        int found = NO_POSITION;
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            int childStart = horizontal ? child.getLeft() : child.getTop();
            int childEnd = horizontal ? child.getRight() : child.getBottom();
            boolean visible = complete ? childStart >= start && childEnd <= end
                    : childEnd > start && childStart < end;
            if (visible) {
                found = i;
                if (first) {
                    break;
                }
            }
        }
        return found;
    }

    private void dispatchScrolled(int dx, int dy) {
        for (OnScrollListener listener : new ArrayList<OnScrollListener>(scrollListeners)) {
            listener.onScrolled(this, dx, dy);
        }
    }

    private void dispatchTouch(MotionEvent ev) {
        int action = ev.getActionMasked();
        int state;
        // Dragging is reported on any press here; the support library reports it only once a move
        // passes the touch slop, and it also has a settling state this stub never sends.
        if (action == MotionEvent.ACTION_DOWN) {
            state = SCROLL_STATE_DRAGGING;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            state = SCROLL_STATE_IDLE;
        } else {
            return;
        }
        for (OnScrollListener listener : new ArrayList<OnScrollListener>(scrollListeners)) {
            listener.onScrollStateChanged(this, state);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /**
         * Rebuilds every item of the RecyclerView showing this adapter.
         */
        public final void notifyDataSetChanged() {
            // The rebuild happens at once here; the support library only marks the data changed
            // and rebinds on its next layout.
            if (recyclerView != null) {
                recyclerView.populate();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        abstract int getOrientation();

        public int getItemCount() {
            Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }
    }

    public abstract static class OnScrollListener {

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
