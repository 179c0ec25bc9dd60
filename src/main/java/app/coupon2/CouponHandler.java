/*
 * Passes offline coupon picks to the fragment on the handler's thread: a message whose what is 1
 * carries a Coupon in obj, and other codes are ignored.
 */
package app.coupon2;

import android.os.Handler;
import android.os.Message;

import com.jalladex.custom.entity.Coupon;

class CouponHandler extends Handler {
    final OrderCouponFragment fragment;

    CouponHandler(OrderCouponFragment couponFragment) {
        super();
        this.fragment = couponFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Coupon coupon = (Coupon) msg.obj;
            fragment.onCouponSelected(coupon);
        }
    }
}
