/*
 * Fills one coupon row per list item, picking texts and background pieces from the coupon's type
 * and from the tab type. While binding, it writes each coupon's row index into the coupon. A row's
 * detail text shows only while that coupon's isSelected flag is set. So setting the flag and
 * refreshing the adapter opens or closes the detail.
 */
package app.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalladex.custom.R;
import com.jalladex.custom.color.AppColors;
import com.jalladex.custom.entity.MyActivityCoupon;
import app.ui.flow.StringUtils;

import java.util.List;

/**
 * 我的优惠券适配器(列表). type 0 is the unused tab, 1 the used tab and 2 the expired tab; only
 * unused coupons are drawn in colour. A selected (tapped) coupon shows its detail text.
 */
public class CouponAdapter extends BaseAdapter {

    private Context context;
    List<MyActivityCoupon> coupons;
    int type;

    public CouponAdapter(Context context, List<MyActivityCoupon> coupons, int type) {
        this.context = context;
        this.coupons = coupons;
        this.type = type;
    }

    @Override
    public int getCount() {
        // The list must not be null. The size is read on each call, so items added before a
        // refresh appear as rows.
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
        View rowView = convertView;
        if (rowView == null) {
            // No holder is kept, so every bind looks all nine views up again.
            rowView = LayoutInflater.from(context).inflate(R.layout.list_item_my_coupon, parent, false);
        }
        TextView name = (TextView) rowView.findViewById(R.id.tv_name);
        TextView number = (TextView) rowView.findViewById(R.id.tv_num);
        TextView time = (TextView) rowView.findViewById(R.id.tv_time);
        TextView typeText = (TextView) rowView.findViewById(R.id.tv_type);
        TextView price = (TextView) rowView.findViewById(R.id.tv_price);
        TextView detail = (TextView) rowView.findViewById(R.id.tv_detail);
        TextView newTag = (TextView) rowView.findViewById(R.id.tv_new);
        View left = rowView.findViewById(R.id.rl_left);
        View right = rowView.findViewById(R.id.rl_right);

        MyActivityCoupon coupon = coupons.get(position);
        // The row index is stored on the coupon so code holding the coupon can find its row. It is
        // overwritten on every bind.
        coupon.position = position;
        // When the coupon has no name, coupon_info is shown instead.
        name.setText(coupon.coupon_name != null ? coupon.coupon_name : coupon.coupon_info);
        number.setText(StringUtils.isNotEmpty(coupon.coupon_num) ? "券号：" + coupon.coupon_num : "");
        time.setText(coupon.validate_date_start + "-" + coupon.validate_date_end);
        if ("1".equals(coupon.coupon_type)) { // 兑换券
            typeText.setText("兑换券");
            price.setText(StringUtils.formatPrice(coupon.constant_price));
            left.setBackgroundResource(R.drawable.huodongyouhuiquan_bg_1_1);
        } else { // 满减券
            left.setBackgroundResource(R.drawable.huodongyouhuiquan_bg_2_1);
            String condition = StringUtils.formatPrice(coupon.condition_price);
            // The formatted condition decides the label: a value above zero such as 30 reads
            // "满30可用", and 0 reads "立减". Text that Float cannot parse falls back to the raw
            // coupon_type.
            try {
                typeText.setText(Float.valueOf(condition) > 0 ? "满" + condition + "可用" : "立减");
            } catch (RuntimeException e) {
                typeText.setText(coupon.coupon_type);
            }
            price.setText(StringUtils.formatPrice(coupon.replace_price));
        }
        // Both halves get their colour backgrounds on every bind. This means a recycled row never
        // keeps the grey of another tab on the unused tab.
        right.setBackgroundResource(R.drawable.huodongyouhuiquan_bg_1_2);
        // Used and expired coupons are greyed out.
        if (type != 0) {
            left.setBackgroundResource(R.drawable.huodongyouhuiquan_bg_3_1);
            right.setBackgroundResource(R.drawable.huodongyouhuiquan_bg_3_2);
        }
        // The new tag shows only on the unused tab, and only for coupons marked "1".
        if (type == 0 && "1".equals(coupon.is_new)) {
            newTag.setVisibility(View.VISIBLE);
            AppColors.applyNewTagColor(newTag);
        } else {
            newTag.setVisibility(View.GONE);
        }
        detail.setText(coupon.coupon_detail);
        // The detail appears only if the coupon is selected and has detail text; otherwise it is
        // removed from the layout.
        detail.setVisibility(coupon.isSelected && StringUtils.isNotEmpty(coupon.coupon_detail) ? View.VISIBLE : View.GONE);
        return rowView;
    }
}
