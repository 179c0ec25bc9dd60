/*
 * Captures the generic type List<MyActivityCoupon> so Gson can parse the unused coupon list into
 * MyActivityCoupon items.
 */
package com.jalladex.custom.ui.activity.mine;

import com.google.gson.reflect.TypeToken;

import com.jalladex.custom.entity.MyActivityCoupon;

import java.util.List;

class UnusedCouponListType extends TypeToken<List<MyActivityCoupon>> {

    final CouponListCallback couponListCallback;

    UnusedCouponListType(CouponListCallback couponListCallback) {
        this.couponListCallback = couponListCallback;
    }
}
