/*
 * Carries the chosen date index from DateChangeListener and, when the handler runs it, logs the
 * index and switches the main activity to that date.
 */
package com.jalladex.custom.ui.activity;

import util.Logger;

class DateChangedRunnable implements Runnable {

    final DateChangeListener listener;
    final int dateIndex;

    DateChangedRunnable(DateChangeListener listener, int dateIndex) {
        this.listener = listener;
        this.dateIndex = dateIndex;
    }

    @Override
    public void run() {
        Logger.e("MainActivity", " onDateChanged " + " i = " + dateIndex);
        listener.activity.changeDate(dateIndex);
    }
}
