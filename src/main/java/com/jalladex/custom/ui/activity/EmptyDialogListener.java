/*
 * Dialog button listener for SeatActivity whose positive, negative and neutral callbacks are all
 * empty, so pressing any button triggers no action here.
 */
package com.jalladex.custom.ui.activity;

import com.jalladex.custom.ui.DialogUtil;

class EmptyDialogListener implements DialogUtil.DialogButtonListener {
    private final SeatActivity activity;

    EmptyDialogListener(SeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick(int id) {
    }

    @Override
    public void onNegativeClick(int id) {
    }

    @Override
    public void onNeutralClick(int id) {
    }
}
