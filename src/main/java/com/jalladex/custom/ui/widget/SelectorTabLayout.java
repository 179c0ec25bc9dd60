package com.jalladex.custom.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of text tabs with an underline under the selected one. A tap only reports the tab to the
 * listener; the listener decides whether to select it (setSelected / setCurrentTab).
 */
public class SelectorTabLayout extends LinearLayout implements View.OnClickListener {

    public interface OnTabSelectedListener {
        void onTabSelected(int position, String text);
    }

    private static final int SELECTED_COLOR = Color.rgb(0xFF, 0x7F, 0x00);
    private static final int NORMAL_COLOR = Color.rgb(0x66, 0x66, 0x66);

    private final Paint paint = new Paint();
    private OnTabSelectedListener listener;
    private int selected = -1;
    private boolean showDividers;

    public SelectorTabLayout(Context context) {
        this(context, null);
    }

    public SelectorTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    /**
     * One tab per string resource; dividers 1 draws a line between neighbouring tabs.
     */
    public void setTabs(int[] titleIds, int dividers) {
        removeAllViews();
        showDividers = dividers == 1;
        selected = -1;
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titleIds.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titleIds[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setTextColor(NORMAL_COLOR);
            tab.setPadding(0, pad, 0, pad);
            tab.setTag(i);
            tab.setOnClickListener(this);
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Highlights the tab at position without telling the listener.
     */
    public void setSelected(int position) {
        setCurrentTab(position, 1);
    }

    /**
     * Highlights the tab at position (state 1) or clears its highlight (any other state), without
     * telling the listener.
     */
    public void setCurrentTab(int position, int state) {
        if (state == 1) {
            selected = position;
        } else if (selected == position) {
            selected = -1;
        }
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == selected ? SELECTED_COLOR : NORMAL_COLOR);
        }
        invalidate();
    }

    /**
     * Same as setCurrentTab, then reports the tab to the listener as a tap does.
     */
    public void selectTab(int position, int state) {
        setCurrentTab(position, state);
        if (listener != null && position >= 0 && position < getChildCount()) {
            listener.onTabSelected(position, ((TextView) getChildAt(position)).getText().toString());
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onTabSelected((Integer) v.getTag(), ((TextView) v).getText().toString());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        if (showDividers) {
            paint.setColor(Color.LTGRAY);
            for (int i = 1; i < getChildCount(); i++) {
                float x = getChildAt(i).getLeft();
                canvas.drawRect(x, getHeight() / 4f, x + density, getHeight() * 3 / 4f, paint);
            }
        }
        if (selected >= 0 && selected < getChildCount()) {
            View tab = getChildAt(selected);
            paint.setColor(SELECTED_COLOR);
            canvas.drawRect(tab.getLeft(), getHeight() - 2 * density, tab.getRight(), getHeight(), paint);
        }
    }
}
