/*
 * Handles the coupon list reply at payment time. It counts the coupons marked usable, resets the
 * coupon value label and shows the count. It then re-posts the price detail and goods-price rows.
 * Loading is hidden for every reply, but only a successful reply from the coupon list URL does the
 * rest.
 */
package com.jalladex.custom.ui.activity.order;

import android.view.View;

import com.jalladex.custom.entity.MyActivityCoupon;

import java.util.List;

import app.ui.flow.JsonUtils;
import app.ui.flow.StringUtils;
import util.Logger;

import api.HttpClient;
import api.HttpResult;

class CouponListHttpListener implements HttpClient.HttpListener {

    final OrderConfirmActivity activity;

    CouponListHttpListener(OrderConfirmActivity orderConfirmActivity) {
        activity = orderConfirmActivity;
    }

    @Override
    public void onHttpResult(String url, HttpResult httpResult) {
        this.activity.hideLoading();
        if (httpResult.isSuccess() && url.equals("http://api.cinema.example//coupon/get-list-when-pay")) {
            Logger.e(this.activity.TAG, " result.data = " + httpResult.data);
            List<MyActivityCoupon> list = JsonUtils.fromJson(JsonUtils.getString(httpResult.data, "lists"), new CouponListType(this).getType());
            // Only an exact "1" counts: can_use values "1", "0", "" and "1" give a count of 2, and
            // null or empty values are skipped by the isNotEmpty check.
            int usableCount = 0;
            for (int i = 0; i < list.size(); i++) {
                String canUse = list.get(i).can_use;
                if (StringUtils.isNotEmpty(canUse) && canUse.equals("1")) {
                    usableCount++;
                }
            }
            // The label gets its fixed text on every load, replacing whatever it showed before.
            this.activity.quanValueTextView.setText("未使用");
            this.activity.showCouponCount(usableCount);
            Logger.e(this.activity.TAG, " priceDetail = " + OrderConfirmActivity.priceDetailTextView.getVisibility() + " maipintx = " + OrderConfirmActivity.maipinPriceTextView.getVisibility());
            // Rows that are visible now are set visible again 500 ms later by the posted runnables.
            if (OrderConfirmActivity.priceDetailTextView.getVisibility() == View.VISIBLE) {
                OrderConfirmActivity.priceDetailTextView.postDelayed(new ShowPriceDetailRunnable(this), 500);
            }
            if (OrderConfirmActivity.maipinPriceTextView.getVisibility() == View.VISIBLE) {
                OrderConfirmActivity.maipinPriceTextView.postDelayed(new ShowMaipinRunnable(this), 500);
            }
        }
    }
}
