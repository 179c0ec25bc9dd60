/*
 * Captures the generic type List<MyActivityCoupon> so Gson can parse the expired coupon list into
 * MyActivityCoupon items.
 */
package com.jalladex.custom.ui.activity.mine;

import com.google.gson.reflect.TypeToken;

import com.jalladex.custom.entity.MyActivityCoupon;

import java.util.List;

class ExpiredCouponListType extends TypeToken<List<MyActivityCoupon>> {

    final CouponListCallback couponListCallback;

    ExpiredCouponListType(CouponListCallback couponListCallback) {
        this.couponListCallback = couponListCallback;
    }
}
