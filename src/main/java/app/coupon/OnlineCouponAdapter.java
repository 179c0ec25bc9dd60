/*
 * Builds rows for a ListView of activity coupons for online payment. getView reads coupon_type,
 * the prices, is_new and can_use to set the labels, the backgrounds and the selection icon. Taps
 * on the row body go to CouponBodyClickListener, which reads the coupons list and handler and
 * forwards usable coupons. The mode field can force every coupon to show as unusable, and this
 * also changes can_use on the model.
 */
package app.coupon;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.custom.R;
import com.jalladex.custom.color.AppColors;
import com.jalladex.custom.entity.MyActivityCoupon;
import app.ui.flow.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线支付优惠券适配器(列表)
 *
 */
public class OnlineCouponAdapter extends BaseAdapter {

    private Context context;
    List<MyActivityCoupon> coupons;
    Handler handler;
    /**
     * When mode is "3", getView marks every coupon unusable.
     */
    public String mode = "";
    /**
     * Starts empty in the constructor.
     */
    public List<MyActivityCoupon> selectedCoupons;

    public OnlineCouponAdapter(Context context, Handler handler, List<MyActivityCoupon> coupons, String mode) {
        this.context = context;
        this.coupons = coupons;
        this.handler = handler;
        this.mode = mode;
        selectedCoupons = new ArrayList<MyActivityCoupon>();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View rowView;
        CouponViewHolder holder = null;
        if (convertView == null) {
            rowView = LayoutInflater.from(context).inflate(R.layout.fragment_order_coupon_pay_selfactivity_item, parent,
                    false);
            holder = new CouponViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (CouponViewHolder) rowView.getTag();
        }

        // The position tag is refreshed on each bind, because recycled views keep the last row's
        // tag.
        holder.body.setTag(position);
        holder.body.setOnClickListener(clickListener);

        MyActivityCoupon coupon = coupons.get(position);
        if (coupon != null) {
            coupon.position = position;
            // Uses the multi-select checked icon when selected and the unchecked radio icon
            // otherwise.
            if (coupon.isSelected == true) {
                holder.selectedIcon.setImageResource(R.drawable.zhifu_icon_duoxuanxuanzhong);
            } else {
                holder.selectedIcon.setImageResource(R.drawable.wodehuiyuanka_icon_danxuan_weixuan);
            }

            holder.name.setText(coupon.coupon_info);
            // A missing coupon type leaves the type blank, shows price "0" and uses the exchange
            // background.
            if (StringUtils.isNotEmpty(coupon.coupon_type)) {
                // Type "1" shows constant_price. Any other type is a discount coupon that shows
                // replace_price.
                if (coupon.coupon_type.equals("1")) { // 兑换券
                    holder.type.setText("兑换券");
                    holder.price.setText(StringUtils.formatPrice(coupon.constant_price));
                    holder.left.setBackgroundResource(R.drawable.huodongyouhuiquan_bg_1_1);
                } else { // 满减券
                    holder.left.setBackgroundResource(R.drawable.huodongyouhuiquan_bg_2_1);
                    try {
                        // A threshold above zero reads as "满50可用" (usable over 50) for a
                        // condition_price of 50. Zero reads "立减" (instant off). A non-numeric
                        // price is caught and shows no condition, with the coupon's own price.
                        if (Float.valueOf(StringUtils.formatPrice(coupon.condition_price)) > 0) {
                            holder.type.setText("满" + StringUtils.formatPrice(coupon.condition_price) + "可用");
                            holder.price.setText(StringUtils.formatPrice(coupon.replace_price));
                        } else {
                            holder.type.setText("立减");
                            holder.price.setText(StringUtils.formatPrice(coupon.replace_price));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        holder.type.setText("");
                        holder.price.setText(StringUtils.formatPrice(coupon.replace_price));
                    }
                }
            } else {
                holder.type.setText("");
                holder.price.setText("0");
                holder.left.setBackgroundResource(R.drawable.huodongyouhuiquan_bg_1_1);
            }
            // Shows start and end joined by a hyphen, e.g. "2020.01.01-2020.02.01" for those two
            // values.
            holder.time.setText(coupon.validate_date_start + "-" + coupon.validate_date_end);

            // Only "1" shows the NEW tag.
            if (coupon.is_new.equals("1")) {
                holder.newTag.setVisibility(View.VISIBLE);
                AppColors.applyTextColor(holder.newTag, 11);
            } else {
                holder.newTag.setVisibility(View.GONE);
            }

            // 可用和不可用的UI显示
            if (coupon.can_use.equals("1")) {
                holder.right.setBackgroundResource(R.drawable.huodongyouhuiquan_bg_1_2);
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.left.setBackgroundResource(R.drawable.huodongyouhuiquan_bg_3_1);
                holder.right.setBackgroundResource(R.drawable.huodongyouhuiquan_bg_3_2);
                holder.selectedIcon.setVisibility(View.GONE);
            }

            // in mode "3" every coupon is shown as unusable
            if (StringUtils.isNotEmpty(mode) && mode.equals("3")) {
                // The model itself is changed, so CouponBodyClickListener later ignores taps on
                // these coupons.
                coupon.can_use = "0";
                holder.left.setBackgroundResource(R.drawable.huodongyouhuiquan_bg_3_1);
                holder.right.setBackgroundResource(R.drawable.huodongyouhuiquan_bg_3_2);
                holder.selectedIcon.setVisibility(View.GONE);
            }
        }

        return rowView;
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    public static class CouponViewHolder {
        public final TextView time;
        public final TextView name;
        public final TextView type;
        public final TextView price;
        public final TextView newTag;
        public final ImageView selectedIcon;

        public final RelativeLayout body;
        public final RelativeLayout left;
        public final RelativeLayout right;

        public CouponViewHolder(View parent) {
            time = (TextView) parent.findViewById(R.id.tv_time);
            name = (TextView) parent.findViewById(R.id.tv_name);
            type = (TextView) parent.findViewById(R.id.tv_type);
            price = (TextView) parent.findViewById(R.id.tv_price);
            newTag = (TextView) parent.findViewById(R.id.tv_new);
            selectedIcon = (ImageView) parent.findViewById(R.id.iv_selected);

            body = (RelativeLayout) parent.findViewById(R.id.rl_body);
            left = (RelativeLayout) parent.findViewById(R.id.rl_left);
            right = (RelativeLayout) parent.findViewById(R.id.rl_right);
        }
    }

    private View.OnClickListener clickListener = new CouponBodyClickListener(this);

}
