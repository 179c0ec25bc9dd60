/*
 * Dialog listener whose positive button reloads the seat map through the activity; the negative
 * and neutral buttons do nothing.
 */
package com.jalladex.custom.ui.activity;

import com.jalladex.custom.ui.DialogUtil;

class SeatRefreshDialogListener implements DialogUtil.DialogButtonListener {
    private final SeatActivity activity;

    SeatRefreshDialogListener(SeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick(int id) {
        activity.reloadSeatMap();
    }

    @Override
    public void onNegativeClick(int id) {
    }

    @Override
    public void onNeutralClick(int id) {
    }
}
