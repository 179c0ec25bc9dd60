/*
 * Turns a tap on an offline coupon row into message 1 on the adapter's handler, carrying the
 * coupon found at the view's Integer position tag.
 */
package app.coupon;

import android.os.Message;
import android.util.Log;
import android.view.View;

import com.jalladex.custom.entity.Coupon;

class OfflineCouponClickListener implements View.OnClickListener {
    final OfflineCouponAdapter owner;

    OfflineCouponClickListener(OfflineCouponAdapter owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        Log.e("cbClick","cbClick");
        Coupon coupon = this.owner.coupons.get((Integer)view.getTag());
        // A null list entry sends nothing.
        if (coupon != null) {
            Message message = this.owner.handler.obtainMessage(1, coupon);
            this.owner.handler.sendMessage(message);
        }

    }
}
