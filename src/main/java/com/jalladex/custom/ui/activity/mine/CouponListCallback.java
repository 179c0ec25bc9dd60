/*
 * Handles the reply to MyCouponActivity's coupon request. The response holds "unused", "used" and
 * "expired" objects, each with a "lists" array and a "total_num" count. The callback parses each
 * list with Gson through its own TypeToken subclass and hands it to the matching fragment, puts
 * the count in that tab's label, and only then builds the pager adapter. It also wires the
 * indicator to the pager, selects the first tab and sets the new-coupon preference flag to "0".
 */
package com.jalladex.custom.ui.activity.mine;

import api.HttpClient;
import api.HttpResult;

import app.coupon.CouponPagerAdapter;

import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.entity.MyActivityCoupon;

import app.ui.flow.JsonUtils;

import util.Logger;

import java.util.List;

class CouponListCallback implements HttpClient.HttpListener {

    final MyCouponActivity activity;

    CouponListCallback(MyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHttpResult(final String url, HttpResult result) {
        // The loading indicator shown in MyCouponActivity.initData is hidden on success and on
        // failure alike.
        activity.hideLoading();
        if (result.isSuccess()) {
            if (url.equals("http://api.cinema.example/coupon/get-list")) {
                Logger.e(activity.TAG, " result.data 4444444 = " + result.data);
                String expired = JsonUtils.getString(result.data, "expired");
                String expiredCoupons = JsonUtils.getString(expired, "lists");
                String expiredCount = JsonUtils.getString(expired, "total_num");

                // Each subclass fixes the element type to MyActivityCoupon for Gson, so each item
                // is parsed as that entity.
                List<MyActivityCoupon> expiredList = JsonUtils.fromJson(expiredCoupons, new ExpiredCouponListType(this).getType());
                String used = JsonUtils.getString(result.data, "used");
                String usedCoupons = JsonUtils.getString(used, "lists");
                String usedCount = JsonUtils.getString(used, "total_num");
                List<MyActivityCoupon> usedList = JsonUtils.fromJson(usedCoupons, new UsedCouponListType(this).getType());

                String unused = JsonUtils.getString(result.data, "unused");
                String unusedCoupons = JsonUtils.getString(unused, "lists");
                String unusedCount = JsonUtils.getString(unused, "total_num");

                List<MyActivityCoupon> unusedList = JsonUtils.fromJson(unusedCoupons, new UnusedCouponListType(this).getType());

                // Indexes 0, 1 and 2 follow the order of the fragments list built in initData:
                // unused, used, expired. A count of "3" for unused shows as the unused label
                // followed by "(3)".
                activity.unusedFragment.coupons = unusedList;
                activity.updateTabLabel(0, unusedCount);

                activity.usedFragment.coupons = usedList;
                activity.updateTabLabel(1, usedCount);

                activity.expiredFragment.coupons = expiredList;
                activity.updateTabLabel(2, expiredCount);

                // The coupon lists are assigned before the adapter is created here, so each
                // fragment already holds its data when the pager first shows it. Before this reply
                // the pager has no adapter.
                activity.couponPager.setAdapter(new CouponPagerAdapter(activity.getSupportFragmentManager(), activity.fragments));
                activity.tabIndicator.setViewPager(activity.couponPager, 0);
                // Colors the first button as selected to match the indicator's starting page.
                activity.selectTab(0);

                // The indicator receives the pager's page changes, so the listener is set on it
                // and not on the pager.
                activity.tabIndicator.setOnPageChangeListener(new CouponPageChangeListener(this));

                // Once the list has loaded, the new-coupon flag is set to "0".
                AppContext.getInstance().preferences.putString("HAVE_NEW_COUPON", "0");

            }
        } else {
            activity.handleError(2, url, result);
        }
    }
}
