/*
 * Flips isSelected on the tapped coupon and redraws the list so its row shows the new state.
 */
package app.coupon2;

import android.view.View;
import android.widget.AdapterView;

import com.jalladex.custom.entity.MyActivityCoupon;

import util.Logger;

class UnusedCouponItemClickListener implements AdapterView.OnItemClickListener {

	final UnusedCouponFragment fragment;

	UnusedCouponItemClickListener(UnusedCouponFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The click position runs one ahead of the coupon index, so position 1 reads
		// coupons.get(0).
		MyActivityCoupon coupon = fragment.coupons.get(position - 1);
		
		if (coupon != null) {
			if (coupon.isSelected) {
				coupon.isSelected = false;
			} else {
				coupon.isSelected = true;
			}
			Logger.debug("getview", "onClick p  = " + position
					+ " coupon.isSelected  = " + coupon.isSelected);

			fragment.adapter.notifyDataSetChanged();
			// A position equal to the list size means the last coupon was tapped. For that row an
			// invalidate is also posted.
			if (position == fragment.coupons.size()) {
				fragment.listView.postInvalidate();
			}
		}
	}

}
