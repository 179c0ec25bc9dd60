/*
 * Handles the price result for the offline coupon page. On success it stores the parsed Calculate
 * on the fragment and the activity, then applies the change the request was made for. When
 * isAddingCoupon is set it inserts the pending numbers as ticked rows; otherwise it flips the tick
 * on the row at selectedPosition. The price display and the confirm button are refreshed
 * afterwards, and a failure only shows the server message when there is one.
 */
package app.coupon2;

import android.text.TextUtils;

import com.jalladex.custom.R;
import com.jalladex.custom.entity.Calculate;
import com.jalladex.custom.entity.Coupon;

import app.ui.flow.JsonUtils;
import app.ui.flow.ToastUtils;
import api.HttpClient;
import api.HttpResult;
import util.Logger;

class DiscountResultListener implements HttpClient.HttpListener {
    final OrderCouponFragment fragment;

    DiscountResultListener(OrderCouponFragment couponFragment) {
        super();
        this.fragment = couponFragment;
    }

    @Override
    public void onHttpResult(String method, HttpResult result) {
        fragment.hideLoading();
        Logger.e("onHttpResult",
                "mHttpListenerGetDiscountCount  result = " + result);
        if (result.isSuccess()) {
            String price = JsonUtils.getString(result.data, "price");
            fragment.calculate = JsonUtils.fromJson(price,
                    Calculate.class);

            if (fragment.activity.tempCalculate == null) {
                fragment.activity.cachedCalculate = new Calculate();
            }
            fragment.activity.cachedCalculate = fragment.calculate;

            if (fragment.isAddingCoupon) {
                // pendingCoupon may hold several comma-separated numbers. Each becomes a ticked
                // Coupon inserted at index 0, so "A,B" leaves B above A at the top, and each
                // number plus a comma is appended to appliedNumbers.
                String[] pendingCoupons = fragment.pendingCoupon
                        .split(",");
                int lenPending = pendingCoupons.length;
                if (lenPending == 1) {
                    Coupon coupon = new Coupon();
                    coupon.quanNum = pendingCoupons[0];
                    coupon.isSelected = true;
                    fragment.coupons.add(0, coupon);
                    fragment.appliedNumbers += pendingCoupons[0] + ",";
                } else {
                    for (int i = 0; i < lenPending; i++) {
                        Coupon coupon = new Coupon();
                        coupon.quanNum = pendingCoupons[i];
                        coupon.isSelected = true;
                        fragment.coupons.add(0, coupon);
                        fragment.appliedNumbers += pendingCoupons[i]
                                + ",";
                    }
                }
                fragment.adapter.notifyDataSetChanged();
                fragment.updatePayInfo();
                fragment.couponInput.setText("");
                ToastUtils.show(fragment.activity
                        .getString(R.string.order_payment_add_coupon_success));
            } else {
                // The tick flips only after the server accepts the price, so a failed request
                // leaves the row unchanged; selectedPosition must be a valid index here.
                boolean isSelected = fragment.coupons
                        .get(fragment.selectedPosition).isSelected;
                fragment.coupons.get(fragment.selectedPosition).isSelected = !isSelected;
                fragment.adapter.notifyDataSetChanged();
                fragment.updatePayInfo();
                fragment.updateCouponButton();
            }
        } else {
            if (result != null && !TextUtils.isEmpty(result.message))
                ToastUtils.show(result.message);
        }
    }
}
