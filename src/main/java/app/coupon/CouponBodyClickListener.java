/*
 * Forwards taps on an online coupon row to the adapter's handler. The row index comes from the
 * view tag set in OnlineCouponAdapter.getView, and only coupons whose can_use is "1" are sent.
 */
package app.coupon;

import android.os.Message;
import android.view.View;

import com.jalladex.custom.R;
import com.jalladex.custom.entity.MyActivityCoupon;

class CouponBodyClickListener implements View.OnClickListener {
    final OnlineCouponAdapter owner;

    CouponBodyClickListener(OnlineCouponAdapter owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.rl_body:
                int index = (Integer)view.getTag();
                MyActivityCoupon coupon = this.owner.coupons.get(index);
                // Coupons marked unusable, including all of them in adapter mode "3", are ignored
                // here.
                if (coupon.can_use.equals("1")) {
                    Message message = this.owner.handler.obtainMessage();
                    message.what = 1;
                    message.obj = coupon;
                    this.owner.handler.sendMessage(message);
                }
            default:
        }
    }
}
