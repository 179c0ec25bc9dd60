package app.coupon;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalladex.custom.R;
import com.jalladex.custom.entity.MyMaipinInfo;
import com.jalladex.custom.ui.activity.order.OrderConfirmActivity;

import java.util.List;

/**
 * The goods of an unpaid order on OrderConfirmActivity. With several goods only the first row shows
 * at first; the toggle under the last row switches between that and the whole list.
 */
public class GoodsAdapter extends BaseAdapter implements View.OnClickListener {
    private OrderConfirmActivity activity;
    private List shown;
    private List all;

    public GoodsAdapter(OrderConfirmActivity activity, List shown, List all) {
        this.activity = activity;
        this.shown = shown;
        this.all = all;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_order_goods, parent, false);
        }
        MyMaipinInfo goods = (MyMaipinInfo) shown.get(position);
        ((TextView) convertView.findViewById(R.id.order_goods_name)).setText(goods.goods_alias);
        ((TextView) convertView.findViewById(R.id.order_goods_count)).setText("x" + goods.good_num);
        ((TextView) convertView.findViewById(R.id.order_goods_content)).setText(goods.goods_content);
        TextView toggle = (TextView) convertView.findViewById(R.id.order_goods_toggle);
        if (all.size() > 1 && position == shown.size() - 1) {
            toggle.setVisibility(View.VISIBLE);
            toggle.setText(shown.size() < all.size() ? activity.getString(R.string.order_goods_show_all, all.size())
                    : activity.getString(R.string.order_goods_show_first));
            toggle.setOnClickListener(this);
        } else {
            toggle.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        shown = shown.size() < all.size() ? all : all.subList(0, 1);
        notifyDataSetChanged();
        OrderConfirmActivity.measureListViewHeight(OrderConfirmActivity.maipinListView);
    }
}
