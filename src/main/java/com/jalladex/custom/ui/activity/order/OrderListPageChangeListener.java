/*
 * Keeps the order list tabs in step with the pager and reloads the newly shown fragment's data
 * each time a page is selected.
 */
package com.jalladex.custom.ui.activity.order;

import android.support.v4.view.ViewPager;

class OrderListPageChangeListener implements ViewPager.OnPageChangeListener {
    final OrderListActivity orderActivity;

    OrderListPageChangeListener(OrderListActivity activity) {
        orderActivity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        orderActivity.tabLayout.setSelected(position);
        // Page 0 reloads payingFragment and page 1 reloads finishedFragment. Any other index only
        // updates the tab.
        if (position == 0) {
            orderActivity.payingFragment.refreshData();
        } else if (position == 1) {
            orderActivity.finishedFragment.refreshData();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
