/*
 * Hides the soft keyboard on any touch of the order list, and returns false so the list still
 * scrolls and handles item clicks.
 */
package app.coupon2;

import android.view.MotionEvent;
import android.view.View;

import app.ui.flow.InputMethodUtils;

class SearchTouchListener implements View.OnTouchListener {
    final FinishedOrderFragment fragment;

    SearchTouchListener(FinishedOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodUtils.hideSoftInput(v);
        return false;
    }
}
