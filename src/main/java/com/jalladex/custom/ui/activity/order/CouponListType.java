package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.entity.MyActivityCoupon;

import java.util.List;

import be.a_2;

/**
 * Subclassed with List<MyActivityCoupon> as the type argument. CouponListHttpListener passes its
 * b() to JsonUtils.fromJson when parsing "lists".
 */
class CouponListType extends a_2<List<MyActivityCoupon>> {

    final CouponListHttpListener couponListHttpListener;

    CouponListType(CouponListHttpListener couponListHttpListener) {
        this.couponListHttpListener = couponListHttpListener;
    }
}
