package app.coupon2;

import com.jalladex.custom.entity.MyActivityCoupon;

import java.util.List;

/**
 * Declares List<MyActivityCoupon> as the target type. Its getType() is what JsonUtils.fromJson receives
 * for "lists".
 */
class ExpiredCouponListType extends com.google.gson.reflect.TypeToken<List<MyActivityCoupon>> {
	final ExpiredCouponResultCallback callback;

	ExpiredCouponListType(ExpiredCouponResultCallback callback) {
		this.callback = callback;
	}
}
