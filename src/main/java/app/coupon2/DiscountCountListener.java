/*
 * Handles the price-calculation answer requested by toggleCoupon. On success, it parses price into
 * a Calculate, stores it on the fragment and as payActivity.tempCalculate, and has payActivity
 * refresh its totals. On a failure that carries a message, it shows the message and reverses the
 * toggle on selectedCoupon, so the list and selectedCount match the price still shown.
 */
package app.coupon2;

import android.text.TextUtils;

import app.ui.flow.JsonUtils;
import app.ui.flow.ToastUtils;
import com.jalladex.custom.entity.Calculate;
import api.HttpClient;
import api.HttpResult;
import util.Logger;

class DiscountCountListener implements HttpClient.HttpListener {
    final ActivityCouponFragment fragment;

    DiscountCountListener(ActivityCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHttpResult(String api, HttpResult result) {
        fragment.hideLoading();
        Logger.e("onHttpResult", "mHttpListenerGetDiscountCount  result = " + result);
        if (result.isSuccess()) {
            // The price object sits under the price key of the response data.
            String priceStr = JsonUtils.getString(result.data, "price");
            fragment.calculate = JsonUtils.fromJson(priceStr, Calculate.class);
            if (fragment.payActivity.tempCalculate == null) {
                fragment.payActivity.tempCalculate = new Calculate();
            }
            fragment.payActivity.tempCalculate = fragment.calculate;
            fragment.payActivity.refreshCalculate(fragment.calculate);
            fragment.couponAdapter.notifyDataSetChanged();
        } else if (result != null) {
            // A failure without a message shows no toast and leaves the selection as toggled.
            if (!TextUtils.isEmpty(result.message)) {
                ToastUtils.show(result.message);
                if (fragment.selectedCoupon != null) {
                    // isSelected here is the state after the toggle. A coupon that was just
                    // selected is deselected and removed, and one that was just deselected is
                    // restored. The flag is set on the entry at the coupon's position in coupons.
                    if (fragment.selectedCoupon.isSelected) {
                        // 将优惠券还原为未选择状态  的数据//
                        fragment.coupons.get(fragment.selectedCoupon.position).isSelected = false;
                        fragment.selectedCount--;
                        if (fragment.couponAdapter.selectedCoupons.remove(fragment.selectedCoupon)) {
                            Logger.e(fragment.logTag, " remove = curSelectedCoupon");
                        } else {
                            Logger.e(fragment.logTag, " remove ================== curSelectedCoupon");
                        }
                    } else {
                        // 将优惠券还原为选中状态 的数据//
                        fragment.coupons.get(fragment.selectedCoupon.position).isSelected = true;
                        fragment.selectedCount++;
                        fragment.couponAdapter.selectedCoupons.add(fragment.selectedCoupon);
                    }
                }
                fragment.couponAdapter.notifyDataSetChanged();
            }
        }
    }
}
