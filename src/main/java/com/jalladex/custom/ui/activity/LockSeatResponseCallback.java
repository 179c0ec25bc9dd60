/*
 * Receives the seat-lock response for SeatActivity. On success it parses the lock details into the
 * activity and opens order confirmation with the selected seats. On failure, code 500 shows a
 * toast, and code 504 shows a dialog whose positive button (UnpaidOrderDialogListener) unlocks the
 * earlier seats. Other failure codes give no feedback.
 */
package com.jalladex.custom.ui.activity;

import android.util.Log;

import com.jalladex.custom.R;
import com.jalladex.custom.entity.LockSeatInfo;
import app.ui.flow.ActivityNavigator;
import app.ui.flow.JsonUtils;
import api.HttpClient;
import api.HttpResult;
import com.jalladex.custom.ui.DialogUtil;
import app.ui.flow.ToastUtils;

class LockSeatResponseCallback implements HttpClient.HttpListener {
    final SeatActivity activity;

    LockSeatResponseCallback(SeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHttpResult(String url, HttpResult result) {
        // Loading is hidden first so that every outcome ends it.
        activity.hideLoading();
        Log.e("=================", result + "");
        if (result.isSuccess()) {
            // lockSeatInfo is kept on the activity because it is passed to order confirmation and
            // later read by SeatLockRetryListener.
            activity.lockSeatInfo = JsonUtils.fromJson(result.data, LockSeatInfo.class);
            ActivityNavigator.openOrderConfirm(activity, activity.lockSeatInfo, activity.order, activity.seatMap.selectedSeats, false);
        } else {
            if (result.code == 500) {
                ToastUtils.show(activity, "锁定座位失败");
            } else if (result.code == 504) {
            DialogUtil.showDialog(activity, 0,
                    activity.getString(R.string.warm_tip),
                    "您有未支付订单，重新选择将取消之前的订单 ",
                    0, new UnpaidOrderDialogListener(this));
            }
        }
    }
}
