/*
 * Tab click handler for the order list. It marks the tapped tab selected and scrolls the pager to
 * the same index with animation.
 */
package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.ui.widget.SelectorTabLayout;

class OrderListTabSelectListener implements SelectorTabLayout.OnTabSelectedListener {
    final OrderListActivity orderActivity;

    OrderListTabSelectListener(OrderListActivity activity) {
        orderActivity = activity;
    }

    @Override
    public void onTabSelected(int position, String text) {
        orderActivity.tabLayout.setSelected(position);
        orderActivity.viewPager.setCurrentItem(position, true);
    }
}
