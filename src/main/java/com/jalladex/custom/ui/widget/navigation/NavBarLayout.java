/*
 * Builds a horizontal blue bar entirely in code, holding a square back view and a title that takes
 * the remaining width. One height unit, taken from 48dp, sizes the bar, the back view and the
 * title padding. setHomeAsUp both shows the back view and sets its click action; the other setters
 * change only a listener or the title text.
 */
package com.jalladex.custom.ui.widget.navigation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar of every BaseActivity: a back view and a title, built in code. The back view stays
 * hidden until setHomeAsUp is called.
 */
public class NavBarLayout extends LinearLayout {

    private final TextView backView;
    private final TextView titleView;

    public NavBarLayout(Context context) {
        this(context, null);
    }

    public NavBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#2196F3"));
        // 48dp in pixels, e.g. 96 at density 2, which gives a 96px square back view and 24px title
        // padding.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        setMinimumHeight(height);

        backView = new TextView(context);
        backView.setText("<");
        backView.setTextColor(Color.WHITE);
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        backView.setGravity(Gravity.CENTER);
        // GONE rather than INVISIBLE, so the title starts at the left edge until setHomeAsUp is
        // called.
        backView.setVisibility(GONE);
        addView(backView, new LayoutParams(height, height));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setPadding(height / 4, 0, height / 4, 0);
        // Zero width with weight 1 lets the title fill whatever width the back view leaves.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Shows the back view; a tap goes back as the back key does, until setHomeBackListener
     * replaces it.
     */
    public void setHomeAsUp(Activity activity) {
        backView.setVisibility(VISIBLE);
        backView.setOnClickListener(new HomeBackClickListener(activity));
    }

    /**
     * Replaces the click action only; the back view stays hidden unless setHomeAsUp has been
     * called.
     */
    public void setHomeBackListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setTitleClickListener(View.OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Static, so it holds just the activity and not the bar.
     */
    static class HomeBackClickListener implements View.OnClickListener {
        final Activity activity;

        HomeBackClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.onBackPressed();
        }
    }
}
