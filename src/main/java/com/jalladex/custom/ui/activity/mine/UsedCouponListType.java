/*
 * Captures the generic type List<MyActivityCoupon> so Gson can parse the used coupon list into
 * MyActivityCoupon items.
 */
package com.jalladex.custom.ui.activity.mine;

import com.google.gson.reflect.TypeToken;

import com.jalladex.custom.entity.MyActivityCoupon;

import java.util.List;

class UsedCouponListType extends TypeToken<List<MyActivityCoupon>> {

    final CouponListCallback couponListCallback;

    UsedCouponListType(CouponListCallback couponListCallback) {
        this.couponListCallback = couponListCallback;
    }
}
