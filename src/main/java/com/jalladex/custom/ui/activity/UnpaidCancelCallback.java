package com.jalladex.custom.ui.activity;

import api.HttpClient;
import api.HttpResult;

/**
 * Answer to the unlock that cancels the unpaid order (UnpaidOrderDialogListener). Once it is
 * cancelled, the lock of the chosen seats is tried again (SeatLockRetryListener).
 */
class UnpaidCancelCallback implements HttpClient.HttpListener {
    private final SeatActivity activity;

    UnpaidCancelCallback(SeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHttpResult(String url, HttpResult result) {
        activity.hideLoading();
        if (result.isSuccess()) {
            activity.showLoading();
            new SeatLockRetryListener(activity).onPositiveClick(0);
        } else {
            activity.handleError(1, url, result);
        }
    }
}
