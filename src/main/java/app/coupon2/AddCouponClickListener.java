/*
 * Handles the add button on the offline coupon page. It checks the typed number, rejects one that
 * is already listed and records it as pending. It then either asks, through a confirm dialog,
 * whether to give up a member card or activity coupons, or prices the order at once.
 * DiscountResultListener later reads the pending number and the isAddingCoupon flag.
 */
package app.coupon2;

import android.view.View;

import com.jalladex.custom.entity.Coupon;

import java.util.ArrayList;

import app.ui.flow.StringUtils;
import app.ui.flow.ToastUtils;
import api.OrderApi;

class AddCouponClickListener implements View.OnClickListener {
    final OrderCouponFragment fragment;

    AddCouponClickListener(OrderCouponFragment couponFragment) {
        super();
        this.fragment = couponFragment;
    }

    @Override
    public void onClick(View v) {
        String quanNum = fragment.couponInput.getText().toString();
        if (StringUtils.isNotEmpty(quanNum)) {
            // The list is created here so that hasCoupon, which walks coupons without a null
            // check, can run on a first add.
            if (fragment.coupons == null) {
                fragment.coupons = new ArrayList<Coupon>();
            }
            if (fragment.hasCoupon(quanNum)) {
                ToastUtils.show("输入的券号已经存在，请输入其他券号");
            } else {
                // Both values are set before any dialog or request, so that a successful price
                // result adds this number to the list instead of toggling a row.
                fragment.pendingCoupon = quanNum;
                fragment.isAddingCoupon = true;
                // When a member card or activity coupons are in use, the user must first confirm
                // giving them up. Otherwise the order is priced straight away with the ticked
                // numbers plus the new one.
                if (StringUtils.isNotEmpty(fragment.activity.cardId)) {
                    // 会员卡
                    if (fragment.activity.activityCouponFragment.selectedCount > 0) {
                        // 活动优惠券
                        fragment.showConfirmDialog("使用线下优惠券将放弃会员卡和活动优惠券", 0, quanNum);
                    } else {
                        fragment.showConfirmDialog("使用线下优惠券将放弃使用会员卡优惠", 1, quanNum);
                    }
                } else {
                    if (fragment.activity.activityCouponFragment.selectedCount > 0) {
                        fragment.showConfirmDialog("使用线下优惠券将放弃使用活动优惠券", 2, quanNum);
                    } else {
                        fragment.showLoading();
                        OrderApi.calculatePrice("0", fragment.activity.showId, fragment.activity.seatIds, "",
                                fragment.activity.goodInfos, fragment.buildCouponNumbers(quanNum), "",
                                fragment.discountListener);
                    }
                }
            }
        } else {
            // Empty input sends no request and leaves the pending number and flag as they were.
            ToastUtils.show("请输入券号");
        }
    }
}
