package app.coupon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalladex.custom.ui.activity.order.OrderConfirmActivity;

import java.util.List;

/**
 * The goods of an unpaid order on OrderConfirmActivity. With several goods only the first row shows
 * at first; the toggle under the last row switches between that and the whole list. Rows are drawn
 * as PaidOrderGoodsAdapter draws the paid order's.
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
        return PaidOrderGoodsAdapter.goodsRow(activity, position, convertView, parent, shown, all, shown.size() < all.size(), this);
    }

    @Override
    public void onClick(View v) {
        shown = shown.size() < all.size() ? all : all.subList(0, 1);
        notifyDataSetChanged();
        OrderConfirmActivity.measureListViewHeight(OrderConfirmActivity.maipinListView);
    }
}
