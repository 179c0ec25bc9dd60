/*
 * Toggles the tick on a used-coupon row and redraws the list.
 */
package app.coupon2;

import android.view.View;
import android.widget.AdapterView;

import com.jalladex.custom.entity.MyActivityCoupon;

import util.Logger;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final UsedCouponFragment couponFragment;

    CouponItemClickListener(UsedCouponFragment fragment) {
        super();
        this.couponFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter positions run one ahead of the coupon index, so position 1 maps to coupons[0]
        // and position 0 would give index -1.
        MyActivityCoupon coupon = couponFragment.coupons.get(position - 1);
        if (coupon != null) {
            if (coupon.isSelected) {
                coupon.isSelected = false;
            } else {
                coupon.isSelected = true;
            }
            Logger.e("getview", "onClick p  = " + position + " coupon.isSelected  = " + coupon.isSelected);

            couponFragment.adapter.notifyDataSetChanged();
            // The last row, whose position equals the list size, also gets postInvalidate so it is
            // redrawn.
            if (position == couponFragment.coupons.size()) {
                couponFragment.listView.postInvalidate();
            }
        }
    }
}
