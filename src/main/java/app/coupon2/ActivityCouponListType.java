/*
 * Gson type token that captures List<MyActivityCoupon>, so CouponListListener can parse the coupon
 * array; the stored callback is only kept.
 */
package app.coupon2;

import com.google.gson.reflect.TypeToken;
import com.jalladex.custom.entity.MyActivityCoupon;

import java.util.List;

class ActivityCouponListType extends TypeToken<List<MyActivityCoupon>> {
    final CouponListListener callback;

    ActivityCouponListType(CouponListListener callback) {
        super();
        this.callback = callback;
    }
}
