/*
 * Filters the fragment's finished orders by the trimmed search text and shows the result in a new
 * adapter; an empty key shows all orders again.
 */
package app.coupon2;

import android.text.TextUtils;

import app.coupon.FinishedOrderAdapter;
import com.jalladex.custom.net.entity.Order;

import java.util.ArrayList;
import java.util.List;

class SearchFilterTask implements Runnable {
    final FinishedOrderFragment fragment;

    SearchFilterTask(FinishedOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // With no orders there is nothing to filter, and the list is left alone.
        if (fragment.orders == null || fragment.orders.isEmpty()) {
            return;
        }
        String key = fragment.searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            fragment.orderAdapter = new FinishedOrderAdapter(fragment.getActivity(), fragment.orders);
            fragment.orderList.setAdapter(fragment.orderAdapter);
        } else {
            List<Order> mList = new ArrayList();
            for (Order item : fragment.orders) {
                // Case-sensitive substring match: the key "Star" keeps "Lone Star" but not "star
                // trek".
                if (item.movie_name.indexOf(key) >= 0) {
                    mList.add(item);
                }
            }
            fragment.orderAdapter = new FinishedOrderAdapter(fragment.getActivity(), mList);
            fragment.orderList.setAdapter(fragment.orderAdapter);
        }
    }
}
