/*
 * Forwards a date change to the main activity by posting a DateChangedRunnable to its handler, so
 * changeDate runs later instead of inside the callback.
 */
package com.jalladex.custom.ui.activity;

import app.coupon.DateUtils;

class DateChangeListener implements DateUtils.OnDateChangeListener {

    final MainActivity activity;

    DateChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChanged(final int dateIndex, String date) {
        activity.handler.post(new DateChangedRunnable(this, dateIndex));
    }
}
