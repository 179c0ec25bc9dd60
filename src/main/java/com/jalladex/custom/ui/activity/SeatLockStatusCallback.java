/*
 * Handles the lock-status response. Loading is hidden on every outcome. Only on success does it
 * clear the locking flag and finish SeatActivity; a failed response leaves both the screen and the
 * flag as they were.
 */
package com.jalladex.custom.ui.activity;

import android.util.Log;

import api.HttpClient;
import api.HttpResult;

class SeatLockStatusCallback implements HttpClient.HttpListener {
    private final SeatActivity activity;

    SeatLockStatusCallback(SeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHttpResult(String url, HttpResult result) {
        activity.hideLoading();
        Log.e("getlockSeatListener====", result + "");
        if (result.isSuccess()) {
            activity.locking = false;
            activity.finish();
        }
    }
}
