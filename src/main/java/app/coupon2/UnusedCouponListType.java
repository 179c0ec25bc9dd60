package app.coupon2;

import com.jalladex.custom.entity.MyActivityCoupon;

import java.util.List;

/**
 * Declares List<MyActivityCoupon> as the target type. Its getType() is what JsonUtils.fromJson receives
 * for "lists".
 */
class UnusedCouponListType extends com.google.gson.reflect.TypeToken<List<MyActivityCoupon>> {
	final UnusedCouponResultCallback callback;

	UnusedCouponListType(UnusedCouponResultCallback callback) {
		this.callback = callback;
	}
}
