/*
 * Handles the server's price reply after a coupon is typed in or toggled on the payment bottom
 * sheet, and writes the result back into the owning PayBottomDialog's fields and views. Loading is
 * hidden first in every case. On success, the new prices are copied into the owner, then
 * owner.couponRequesting decides the path: typed coupons are appended as selected, while a toggle
 * flips the coupon at selectedCouponPosition. A failure with a message shows a toast, and a null
 * result only hides loading.
 */
package app.ui.flow;

import android.text.TextUtils;

import app.coupon.PayCouponAdapter;
import api.HttpClient;
import api.HttpResult;
import util.Logger;
import com.jalladex.custom.R;
import com.jalladex.custom.entity.Coupon;

class CouponDiscountListener implements HttpClient.HttpListener {
	final PayBottomDialog owner;

	CouponDiscountListener(PayBottomDialog paymentBottomDialog) {
		this.owner = paymentBottomDialog;
	}

	@Override
	public void onHttpResult(String tag, HttpResult result) {
		owner.activity.hideLoading();
		Logger.e("onHttpResult", "mHttpListenerGetDiscountCount  result = " + result);
		if (result != null && result.isSuccess()) {
			// The nested price object is read as a string, and each field is then read out of that
			// string.
			String price = JsonUtils.getString(result.data, "price");// 获取最新的支付价格
			
			owner.discountMoneyCoupon = JsonUtils.getString(price, "total_price");
			owner.goodsPrice = JsonUtils.getString(price, "goods_price");
			owner.discountTicketCoupon = JsonUtils.getString(price, "ticket_price");
			owner.handleFeeCoupon = JsonUtils.getString(price, "handle_fee");
			owner.promoInfo =JsonUtils.getString(price, "member_promo_warning") ;
			owner.couponPromoId = JsonUtils.getString(price, "promo_id");
			if (owner.couponRequesting) {
				// 输入优惠券正确
				String[] numbers = owner.pendingCouponNumber.split(",");
				// Both branches add one selected Coupon per number. For example, "A,B" adds two
				// coupons. split drops trailing empty strings, so "A," adds only one.
				if (numbers.length == 1) {
					Coupon coupon = new Coupon();
					coupon.quanNum = numbers[0];
					coupon.isSelected = true;
					owner.coupons.add(coupon);
				} else {
					for (int j = 0; j < numbers.length; j++) {
						Coupon coupon = new Coupon();
						coupon.quanNum = numbers[j];
						coupon.isSelected = true;
						owner.coupons.add(coupon);
					}
				}
				
				// The adapter is created on the first successful entry and only refreshed
				// afterwards.
				if (owner.couponAdapter == null) {
					owner.couponAdapter = new PayCouponAdapter(owner.activity, owner.coupons);
					owner.couponList.setAdapter(owner.couponAdapter);
				} else {
					owner.couponAdapter.notifyDataSetChanged();
				}
				owner.updatePayInfo();
				owner.couponInput.setText("");
				ToastUtils.show(owner.activity.getString(R.string.order_payment_add_coupon_success));
			} else { // 点击切换优惠券
				// The selection flips only after the server accepts the change, so a failed
				// request leaves the tick as it was. This branch requires selectedCouponPosition
				// to be a valid index into coupons and couponAdapter to be non-null.
				Coupon item = owner.coupons.get(owner.selectedCouponPosition);
				item.isSelected = !item.isSelected;
				owner.couponAdapter.notifyDataSetChanged();
				owner.updatePayInfo();
				owner.refreshConfirmButton();
			}
			
		} else if (result != null) {
			if (!TextUtils.isEmpty(result.message))
				ToastUtils.show(result.message);
		}
	}
}
