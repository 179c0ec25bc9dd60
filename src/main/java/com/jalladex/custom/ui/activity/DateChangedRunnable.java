package com.jalladex.custom.ui.activity;

import util.Logger;

class DateChangedRunnable implements Runnable {

    final DateChangeListener listener;
    final int i;

    DateChangedRunnable(DateChangeListener listener, int i) {
        this.listener = listener;
        this.i = i;
    }

    @Override
    public void run() {
        Logger.e("MainActivity", " onDateChanged " + " i = " + i);
        listener.activity.changeDate(i);
    }
}
