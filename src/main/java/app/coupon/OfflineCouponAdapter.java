/*
 * Builds rows for a ListView of offline coupons, each showing its exchange code, a checkbox and
 * selected or unselected styling. Rows reuse a view holder kept in the row's tag. The list
 * position goes into the tags of three views, which share one OfflineCouponClickListener. That
 * listener sends the tapped coupon to the handler as message 1, and whoever handles it is expected
 * to change isSelected and refresh.
 */
package app.coupon;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.custom.R;
import com.jalladex.custom.color.AppColors;
import com.jalladex.custom.entity.Coupon;

import java.util.List;

/**
 * 线下优惠券适配器(列表)
 *
 */
public class OfflineCouponAdapter extends BaseAdapter {

    private Context context;
    /**
     * Package-private so OfflineCouponClickListener can look up the tapped coupon.
     */
    List<Coupon> coupons;
    /**
     * Gets a message with what = 1 and the coupon for each tap.
     */
    Handler handler;

    public OfflineCouponAdapter(Context context, List<Coupon> coupons, Handler handler) {
        this.context = context;
        this.coupons = coupons;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the coupon.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View rowView;
        OfflineCouponViewHolder holder = null;
        // New rows are inflated once and keep their holder in the tag. Recycled rows get it back
        // from there.
        if (convertView == null) {
            rowView = LayoutInflater.from(context).inflate(R.layout.fragment_order_coupon_pay_offline_item, parent,
                    false);
            holder = new OfflineCouponViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (OfflineCouponViewHolder) rowView.getTag();
        }

        Coupon coupon = coupons.get(position);
        if (coupon != null) {
            // The coupon is stamped with its current list index.
            coupon.position = position;
            // 优惠券兑换码
            holder.numberText.setText(coupon.quanNum);
            holder.checkBox.setChecked(coupon.isSelected);

            // Selected rows use bg_2/bg_1 with color 12 on both texts. Unselected rows use
            // bg_12/bg_11, with 12 on the name and 17 on the code.
            if (coupon.isSelected) {
                holder.parent.setBackgroundResource(R.drawable.xianxiayouhuiquan_bg_2);
                holder.nameText.setBackgroundResource(R.drawable.xianxiayouhuiquan_bg_1);
                AppColors.applyTextColor(holder.nameText, 12);
                AppColors.applyTextColor(holder.numberText, 12);
            }
            else {
                holder.parent.setBackgroundResource(R.drawable.xianxiayouhuiquan_bg_12);
                holder.nameText.setBackgroundResource(R.drawable.xianxiayouhuiquan_bg_11);
                AppColors.applyTextColor(holder.nameText, 12);
                AppColors.applyTextColor(holder.numberText, 17);
            }

        }
        if (coupon != null) {
            if (coupon.isSelected) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);

            }
        }

        // The position tags must be set on every bind, because recycled views keep the tags of
        // their previous row.
        holder.parent.setTag(position);
        holder.checkBox.setTag(position);
        holder.body.setTag(position);
        holder.parent.setOnClickListener(clickListener);
        holder.checkBox.setOnClickListener(clickListener);
        holder.body.setOnClickListener(clickListener);

        return rowView;
    }

    public static class OfflineCouponViewHolder {
        public final TextView numberText;
        public final TextView nameText;
        public final CheckBox checkBox;

        public final RelativeLayout parent;
        public final RelativeLayout body;

        public OfflineCouponViewHolder(View parent) {
            numberText = (TextView) parent.findViewById(R.id.coupon_info_number);
            nameText = (TextView) parent.findViewById(R.id.tv_coupon_name);

            body = (RelativeLayout) parent.findViewById(R.id.rl_body);
            this.parent = (RelativeLayout) parent.findViewById(R.id.ll_coupon_parent1);
            checkBox = (CheckBox) parent.findViewById(R.id.couple_use);
        }
    }

    /**
     * Field initializers run before the constructor body. The listener only stores the adapter and
     * reads its fields at click time.
     */
    private View.OnClickListener clickListener = new OfflineCouponClickListener(this);

}
