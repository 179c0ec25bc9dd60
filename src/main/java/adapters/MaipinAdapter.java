/*
 * Turns each minus or plus tap on a goods row into a one-unit change of that item's count and of
 * the order-wide goods price held in OrderConfirmActivity's static fields. getView writes the row
 * position into both buttons' tags, and onClick reads it back to find the item. This lets the one
 * adapter instance be the listener for every row. After each change the list redraws, and the
 * screen chosen by type recomputes its total.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalladex.custom.R;
import com.jalladex.custom.entity.maipinInfo;
import com.jalladex.custom.ui.activity.MoreActivity;
import com.jalladex.custom.ui.activity.order.OrderConfirmActivity;

import java.util.List;

import app.ui.flow.ImageLoader;
import app.ui.flow.StringUtils;
import app.ui.flow.ToastUtils;
import util.NumberUtils;

/**
 * Goods rows with minus and plus. type 0 is OrderConfirmActivity's list, type 1 the MoreActivity
 * overlay. Each change moves OrderConfirmActivity.maipinPrice by the goods price (the overlay also
 * counts its items in moreMaipinCount) and redraws that screen's total.
 */
public class MaipinAdapter extends BaseAdapter implements View.OnClickListener {
    private Activity activity;
    private List<maipinInfo> list;
    private int type;

    public MaipinAdapter(Activity activity, List<maipinInfo> list, int type) {
        this.activity = activity;
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_maipin, parent, false);
            // Listeners are attached only when a row is first inflated. A recycled row keeps them
            // because the adapter itself is the listener.
            convertView.findViewById(R.id.maipin_minus).setOnClickListener(this);
            convertView.findViewById(R.id.maipin_add).setOnClickListener(this);
        }
        maipinInfo item = list.get(position);
        ImageLoader.load(item.getPicUrl(), (ImageView) convertView.findViewById(R.id.maipin_image), R.drawable.home_ad_image);
        ((TextView) convertView.findViewById(R.id.maipin_name)).setText(item.getMaipinNameStr());
        ((TextView) convertView.findViewById(R.id.maipin_content)).setText(item.getMaipinTypeStr());
        ((TextView) convertView.findViewById(R.id.maipin_price)).setText("¥" + StringUtils.formatPrice(item.getMaipinPriceStr()));
        ((TextView) convertView.findViewById(R.id.maipin_original_price)).setText(
                StringUtils.isEmpty(item.getMaipinYuanJiaStr()) ? "" : "原价¥" + StringUtils.formatPrice(item.getMaipinYuanJiaStr()));
        ((TextView) convertView.findViewById(R.id.maipin_count)).setText(String.valueOf(item.getMaipinShu()));
        // The tags are rewritten on every bind because a recycled row may now show another
        // position. onClick depends on this to pick the right item.
        convertView.findViewById(R.id.maipin_minus).setTag(position);
        convertView.findViewById(R.id.maipin_add).setTag(position);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        maipinInfo item = list.get((Integer) v.getTag());
        // through the float's own text, so 19.9 stays 19.9 as a double
        double price = Double.parseDouble(String.valueOf(NumberUtils.parsePrice(item.getMaipinPriceStr())));
        // The count is read before any change, so the stock check and the floor check below both
        // test the current value.
        int count = item.getMaipinShu();
        if (v.getId() == R.id.maipin_add) {
            // goods_inventory is the most that can be bought (see maipinInfo.setGoods_inventory)
            if (count >= NumberUtils.toInt(item.getGoods_inventory())) {
                ToastUtils.show(activity, "库存不足");
                return;
            }
            // The count changes only after the stock check passes. With inventory 3 and count 3,
            // the tap shows the toast and nothing moves.
            item.setMaipinShu(count + 1);
            // One unit's price is added per tap, so two taps on a 19.9 item add 39.8 to the shared
            // total.
            OrderConfirmActivity.maipinPrice = MoreActivity.addPrices(OrderConfirmActivity.maipinPrice, price);
            if (type == 1) {
                OrderConfirmActivity.moreMaipinCount++;
            }
        } else {
            // Zero is the floor. Returning here keeps the total from dropping by a price that was
            // never added.
            if (count == 0) {
                return;
            }
            item.setMaipinShu(count - 1);
            OrderConfirmActivity.maipinPrice = MoreActivity.subtractPrices(OrderConfirmActivity.maipinPrice, price);
            if (type == 1) {
                // moreMaipinCount follows only the overlay's items. The type 0 list leaves it
                // untouched.
                OrderConfirmActivity.moreMaipinCount--;
            }
        }
        // The list is redrawn before the total is refreshed, so the new count is visible alongside
        // the new price.
        notifyDataSetChanged();
        if (type == 1) {
            MoreActivity.refreshPriceDisplay();
        } else {
            OrderConfirmActivity.updateTotalPrice();
        }
    }
}
