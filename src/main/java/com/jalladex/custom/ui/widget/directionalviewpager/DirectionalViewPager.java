package com.jalladex.custom.ui.widget.directionalviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that can also be paged with vertical swipes: in VERTICAL orientation an upward
 * swipe turns to the next page and a downward swipe to the previous one.
 */
public class DirectionalViewPager extends ViewPager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int orientation = HORIZONTAL;

    public DirectionalViewPager(Context context) {
        super(context);
    }

    public DirectionalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(toPagerEvent(ev));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(toPagerEvent(ev));
    }

    /**
     * In VERTICAL orientation, swaps the axes (scaled to the view) so the horizontal pager follows
     * vertical drags.
     */
    private MotionEvent toPagerEvent(MotionEvent ev) {
        if (orientation == VERTICAL && getWidth() > 0 && getHeight() > 0) {
            float x = ev.getY() / getHeight() * getWidth();
            float y = ev.getX() / getWidth() * getHeight();
            ev.setLocation(x, y);
        }
        return ev;
    }
}
