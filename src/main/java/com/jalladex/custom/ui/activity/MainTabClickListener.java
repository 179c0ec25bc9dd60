/*
 * Selects the date tab at its fixed index: the show selector gets that tab's date item and
 * refreshes before the main activity switches to the date.
 */
package com.jalladex.custom.ui.activity;

import android.view.View;

class MainTabClickListener implements View.OnClickListener {

    final MainActivity activity;
    final int dateIndex;

    MainTabClickListener(MainActivity activity, int dateIndex) {
        this.activity = activity;
        this.dateIndex = dateIndex;
    }

    @Override
    public void onClick(View view) {
        activity.showSelector.setDate(activity.dateAdapter.getDateItem(dateIndex));
        activity.showSelector.refresh();
        activity.changeDate(dateIndex);
    }

}
