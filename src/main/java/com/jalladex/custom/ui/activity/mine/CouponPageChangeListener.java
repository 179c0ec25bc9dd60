/*
 * Keeps the coupon screen's tab button colors in step with the pager. When a page is selected by a
 * swipe or a button tap, it highlights that tab through the activity held by the callback.
 */
package com.jalladex.custom.ui.activity.mine;

import android.support.v4.view.ViewPager;

class CouponPageChangeListener implements ViewPager.OnPageChangeListener {

    final CouponListCallback callback;

    CouponPageChangeListener(CouponListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int value) {

    }

    @Override
    public void onPageSelected(int position) {
        callback.activity.selectTab(position);
    }
}
