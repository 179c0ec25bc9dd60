package com.jalladex.custom.ui.activity;

import android.view.View;

class MainTabClickListener implements View.OnClickListener {

    final MainActivity activity;
    final int i;

    MainTabClickListener(MainActivity activity, int i) {
        this.activity = activity;
        this.i = i;
    }

    @Override
    public void onClick(View view) {
        activity.showSelector.setDate(activity.dateAdapter.getDateItem(i));
        activity.showSelector.refresh();
        activity.changeDate(i);
    }

}
