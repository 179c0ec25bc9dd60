package app.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalladex.custom.R;
import com.jalladex.custom.entity.MyMaipinInfo;

import java.util.List;

/**
 * The goods of a paid order on OrderPaySuccessActivity. With several goods only the first row
 * shows at first; the toggle under the last row (ExpandToggleListener) switches between that and
 * the whole list. The lists are static, as the toggle swaps them.
 */
public class PaidOrderGoodsAdapter extends BaseAdapter {

    static List allGoods;
    static List displayedGoods;
    /** True while only the first of several goods is showing (see ExpandToggleListener). */
    boolean firstOnly;

    private Context context;
    private ExpandToggleListener toggleListener = new ExpandToggleListener(this);

    public PaidOrderGoodsAdapter(Context context, List shown, List all) {
        this.context = context;
        displayedGoods = shown;
        allGoods = all;
        firstOnly = shown.size() < all.size();
    }

    @Override
    public int getCount() {
        return displayedGoods.size();
    }

    @Override
    public Object getItem(int position) {
        return displayedGoods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return goodsRow(context, position, convertView, parent, displayedGoods, allGoods, firstOnly, toggleListener);
    }

    /**
     * A row of an order's goods (also GoodsAdapter's). The last shown row of several goods carries
     * the toggle: "show all" while firstOnly, else "show first".
     */
    static View goodsRow(Context context, int position, View convertView, ViewGroup parent, List shown, List all,
                         boolean firstOnly, View.OnClickListener toggleListener) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_order_goods, parent, false);
        }
        MyMaipinInfo goods = (MyMaipinInfo) shown.get(position);
        ((TextView) convertView.findViewById(R.id.order_goods_name)).setText(goods.goods_alias);
        ((TextView) convertView.findViewById(R.id.order_goods_count)).setText("x" + goods.good_num);
        ((TextView) convertView.findViewById(R.id.order_goods_content)).setText(goods.goods_content);
        TextView toggle = (TextView) convertView.findViewById(R.id.order_goods_toggle);
        if (all.size() > 1 && position == shown.size() - 1) {
            toggle.setVisibility(View.VISIBLE);
            toggle.setText(firstOnly ? context.getString(R.string.order_goods_show_all, all.size())
                    : context.getString(R.string.order_goods_show_first));
            toggle.setOnClickListener(toggleListener);
        } else {
            toggle.setVisibility(View.GONE);
        }
        return convertView;
    }
}
