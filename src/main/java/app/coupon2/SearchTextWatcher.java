package app.coupon2;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Each change of the search text goes through the fragment's 500 ms debounce, so the list is
 * filtered once typing pauses.
 */
class SearchTextWatcher implements TextWatcher {
    final FinishedOrderFragment fragment;

    SearchTextWatcher(FinishedOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.scheduleSearch();
    }
}
