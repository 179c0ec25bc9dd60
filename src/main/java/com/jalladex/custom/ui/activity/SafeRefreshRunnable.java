/*
 * Reloads the cinema saved in preferences through the app-wide refresher. It does nothing when
 * either the refresher or the saved cinema is null, so it can run at any point.
 */
package com.jalladex.custom.ui.activity;

import com.jalladex.custom.application.AppContext;

class SafeRefreshRunnable implements Runnable {

    final MainActivity activity;

    SafeRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (AppContext.getInstance().cinemaRefresher != null
                && AppContext.getInstance().preferences.cinema != null) {
            AppContext.getInstance().cinemaRefresher.refresh(AppContext.getInstance().preferences.cinema.id);
        }
    }

}
