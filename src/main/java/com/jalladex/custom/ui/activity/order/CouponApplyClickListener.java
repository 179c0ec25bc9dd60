package com.jalladex.custom.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalladex.custom.ui.widget.ConfirmDialog;

import util.Logger;

/**
 * Applies the chosen coupons and returns resultIntent to the caller with RESULT_OK.
 */
class CouponApplyClickListener implements View.OnClickListener {
    final OrderCouponPayActivity orderActivity;
    final ConfirmDialog dialog;
    final Intent resultIntent;

    CouponApplyClickListener(OrderCouponPayActivity activity, ConfirmDialog dialog, Intent resultIntent) {
        orderActivity = activity;
        this.dialog = dialog;
        this.resultIntent = resultIntent;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // Activity coupons replace the offline ones, so those are unselected before either branch
        // builds the result.
        orderActivity.offlineCouponFragment.unselectAll();
        // When activity coupons are listed, that path fills the intent. Otherwise
        // applyDefaultCalculate runs with 0.
        if (orderActivity.activityCouponFragment.couponAdapter.getCount() > 0) {
            orderActivity.applyPlatformCoupon(resultIntent);
        } else {
            orderActivity.applyDefaultCalculate(resultIntent, 0);
        }

        // "calculate" is added after either branch, so it holds whatever discountCalculate they
        // left.
        resultIntent.putExtra("calculate", orderActivity.discountCalculate);
        Logger.e(orderActivity.logTag, " discountPrice = " + orderActivity.discountCalculate);
        orderActivity.setResult(Activity.RESULT_OK, resultIntent);
        orderActivity.finish();
    }

}
