package app.coupon;

import android.view.View;

import com.jalladex.custom.ui.activity.order.OrderPaySuccessActivity;

/**
 * Switches the goods list between showing all goods and only the first one.
 */
class ExpandToggleListener implements View.OnClickListener {
    final PaidOrderGoodsAdapter owner;

    ExpandToggleListener(PaidOrderGoodsAdapter owner) {
        this.owner = owner;
    }

    /**
     * firstOnly true means only the first of the goods is showing. Each click switches
     * to the other state.
     */
    public void onClick(View view) {
        try {
            if (this.owner.firstOnly) {
                PaidOrderGoodsAdapter.displayedGoods = PaidOrderGoodsAdapter.allGoods;
                OrderPaySuccessActivity.listHeight = 0;
                OrderPaySuccessActivity.setListViewHeight(OrderPaySuccessActivity.goodsListView);
                this.owner.notifyDataSetChanged();
                this.owner.firstOnly = false;
            } else {
                // The full list is saved before displayedGoods becomes a one-item view of it. On
                // an empty list subList throws, and firstOnly stays false.
                PaidOrderGoodsAdapter.allGoods = PaidOrderGoodsAdapter.displayedGoods;
                PaidOrderGoodsAdapter.displayedGoods = PaidOrderGoodsAdapter.allGoods.subList(0, 1);
                OrderPaySuccessActivity.listHeight = 0;
                OrderPaySuccessActivity.setListViewHeight(OrderPaySuccessActivity.goodsListView);
                this.owner.notifyDataSetChanged();
                this.owner.firstOnly = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
