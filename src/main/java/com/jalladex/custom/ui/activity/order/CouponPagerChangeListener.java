package com.jalladex.custom.ui.activity.order;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tabs, confirm label and prices in step with the pager. Each newly selected page index
 * goes to setTabStatus.
 */
class CouponPagerChangeListener implements ViewPager.OnPageChangeListener {
    final OrderCouponPayActivity orderActivity;

    CouponPagerChangeListener(OrderCouponPayActivity activity) {
        orderActivity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        orderActivity.setTabStatus(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
