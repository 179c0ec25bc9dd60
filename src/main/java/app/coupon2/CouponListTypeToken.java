package app.coupon2;

import com.jalladex.custom.entity.MyActivityCoupon;

import java.util.List;

/**
 * Carries the type argument List<MyActivityCoupon>. Its getType() result is passed to
 * JsonUtils.fromJson.
 */
class CouponListTypeToken extends com.google.gson.reflect.TypeToken<List<MyActivityCoupon>> {
    final CouponListResultListener listener;

    CouponListTypeToken(CouponListResultListener resultListener) {
        super();
        this.listener = resultListener;
    }
}
