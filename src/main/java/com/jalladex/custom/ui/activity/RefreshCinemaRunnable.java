/*
 * Asks the app-wide cinema refresher to reload the cinema saved in preferences; it expects both
 * the refresher and the saved cinema to exist.
 */
package com.jalladex.custom.ui.activity;

import com.jalladex.custom.application.AppContext;

class RefreshCinemaRunnable implements Runnable {

    final MainActivity activity;

    RefreshCinemaRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppContext.getInstance().cinemaRefresher.refresh(AppContext.getInstance().preferences.cinema.id);
    }

}
