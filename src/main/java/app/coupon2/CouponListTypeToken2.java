package app.coupon2;

import com.google.gson.reflect.TypeToken;
import com.jalladex.custom.entity.MyActivityCoupon;

import java.util.List;

/**
 * The subclass captures List<MyActivityCoupon> as a generic type, so JSON parsing builds coupon
 * objects.
 */
class CouponListTypeToken2 extends TypeToken<List<MyActivityCoupon>> {
    final CouponListListener callback;

    CouponListTypeToken2(CouponListListener callback) {
        super();
        this.callback = callback;
    }
}
