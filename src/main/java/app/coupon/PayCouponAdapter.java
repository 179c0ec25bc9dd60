/*
 * Shows each coupon's number with a ticked or unticked icon, read from isSelected on every bind.
 * The row's position is stored as its view tag. The adapter itself is the click listener, so a tap
 * reads that tag, writes the index onto the coupon and passes the coupon to
 * activity.payDialogHelper.selectCoupon. The adapter never changes isSelected itself.
 */
package app.coupon;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalladex.custom.R;
import com.jalladex.custom.entity.Coupon;
import com.jalladex.custom.ui.activity.order.OrderConfirmActivity;

import java.util.List;

/**
 * The coupon numbers in OrderConfirmActivity's pay dialog, each ticked while isSelected. A tap asks
 * the dialog to price the order with that coupon switched (PayBottomDialog.selectCoupon).
 */
public class PayCouponAdapter extends BaseAdapter implements View.OnClickListener {
    private OrderConfirmActivity activity;
    private List<Coupon> coupons;

    public PayCouponAdapter(OrderConfirmActivity activity, List<Coupon> coupons) {
        this.activity = activity;
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_pay_coupon, parent, false);
            // The listener is attached only when a row is first inflated. Recycled rows keep it,
            // so one adapter instance handles every tap.
            convertView.setOnClickListener(this);
        }
        Coupon coupon = coupons.get(position);
        ((TextView) convertView.findViewById(R.id.pay_coupon_number)).setText(coupon.quanNum);
        ((ImageView) convertView.findViewById(R.id.pay_coupon_check)).setImageResource(coupon.isSelected
                ? R.drawable.zhifu_icon_duoxuanxuanzhong : R.drawable.wodehuiyuanka_icon_danxuan_weixuan);
        // The tag is reset on every bind because a recycled row may have last shown another
        // position. onClick depends on it being current.
        convertView.setTag(position);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        Coupon coupon = coupons.get(position);
        // The row index is recorded on the coupon object itself before the handoff.
        coupon.position = position;
        activity.payDialogHelper.selectCoupon(coupon);
    }
}
