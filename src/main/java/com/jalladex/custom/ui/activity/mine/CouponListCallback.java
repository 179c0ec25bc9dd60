package com.jalladex.custom.ui.activity.mine;

import cj.HttpClient;
import cj.HttpResult;

import app.coupon.CouponPagerAdapter;

import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.entity.MyActivityCoupon;

import app.ui.flow.JsonUtils;

import cw.Logger;

import java.util.List;

class CouponListCallback implements HttpClient.HttpListener {

    final MyCouponActivity activity;

    CouponListCallback(MyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHttpResult(final String url, HttpResult result) {
        activity.hideProgress();
        if (result.isSuccess()) {
            if (url.equals("http://api.cinema.example/coupon/get-list")) {
                Logger.e(activity.TAG, " result.data 4444444 = " + result.data);
                String expired = JsonUtils.getField(result.data, "expired");
                String expiredCoupons = JsonUtils.getField(expired, "lists");
                String expiredCount = JsonUtils.getField(expired, "total_num");

                List<MyActivityCoupon> expiredList = (List<MyActivityCoupon>) JsonUtils.fromJson(expiredCoupons, new ExpiredCouponListType(this).getType());
                String used = JsonUtils.getField(result.data, "used");
                String usedCoupons = JsonUtils.getField(used, "lists");
                String usedCount = JsonUtils.getField(used, "total_num");
                List<MyActivityCoupon> usedList = (List<MyActivityCoupon>) JsonUtils.fromJson(usedCoupons, new UsedCouponListType(this).getType());

                String unused = JsonUtils.getField(result.data, "unused");
                String unusedCoupons = JsonUtils.getField(unused, "lists");
                String unusedCount = JsonUtils.getField(unused, "total_num");

                List<MyActivityCoupon> unusedList = (List<MyActivityCoupon>) JsonUtils.fromJson(unusedCoupons, new UnusedCouponListType(this).getType());

                activity.unusedFragment.coupons = unusedList;
                activity.updateTabLabel(0, unusedCount);

                activity.expiredFragment.coupons = usedList;
                activity.updateTabLabel(1, usedCount);

                activity.usedFragment.coupons = expiredList;
                activity.updateTabLabel(2, expiredCount);

                activity.couponPager.setAdapter(new CouponPagerAdapter(activity.getSupportFragmentManager(), activity.fragments));
                activity.tabIndicator.setViewPager(activity.couponPager, 0);
                activity.selectTab(0);

                activity.tabIndicator.setOnPageChangeListener(new CouponPageChangeListener(this));

                AppContext.getInstance().preferences.put("HAVE_NEW_COUPON", "0");

            }
        } else {
            activity.handleHttpError(2, url, result);
        }
    }
}
