package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.entity.MyActivityCoupon;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Subclassed with List<MyActivityCoupon> as the type argument. CouponListHttpListener passes its
 * getType() to JsonUtils.fromJson when parsing "lists".
 */
class CouponListType extends TypeToken<List<MyActivityCoupon>> {

    final CouponListHttpListener couponListHttpListener;

    CouponListType(CouponListHttpListener couponListHttpListener) {
        this.couponListHttpListener = couponListHttpListener;
    }
}
