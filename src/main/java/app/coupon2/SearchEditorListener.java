/*
 * Handles the keyboard's search action on the order search field. It hides the keyboard and
 * schedules the filter with the same 500 ms delay used for typing.
 */
package app.coupon2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.ui.flow.InputMethodUtils;

class SearchEditorListener implements TextView.OnEditorActionListener {
    final FinishedOrderFragment fragment;

    SearchEditorListener(FinishedOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
              InputMethodUtils.hideSoftInput(v);
            fragment.scheduleSearch();
        }
        // Returning false reports the action as unhandled in every case.
        return false;
    }

}
