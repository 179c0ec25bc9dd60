package app.coupon2;

import com.jalladex.custom.entity.MyActivityCoupon;

import java.util.List;

/**
 * Carries the type argument List<MyActivityCoupon>. Its b() result is passed to
 * JsonUtils.fromJsonType.
 */
class CouponListTypeToken extends be.a_2<List<MyActivityCoupon>> {
    final CouponListResultListener listener;

    CouponListTypeToken(CouponListResultListener resultListener) {
        super();
        this.listener = resultListener;
    }
}
