/*
 * Handles messages posted to the fragment's handler. Every message's obj is stored as the
 * fragment's selectedCoupon, and what 1 toggles that coupon.
 */
package app.coupon2;

import android.os.Handler;
import android.os.Message;

import com.jalladex.custom.entity.MyActivityCoupon;

class CouponMessageHandler extends Handler {
    final ActivityCouponFragment fragment;

    CouponMessageHandler(ActivityCouponFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;

        // 选中优惠券或者取消优惠券
        fragment.selectedCoupon = (MyActivityCoupon) msg.obj;

        // Any other what value only updates selectedCoupon.
        if (what == 1) {
            fragment.toggleCoupon();
        }
    }
}
