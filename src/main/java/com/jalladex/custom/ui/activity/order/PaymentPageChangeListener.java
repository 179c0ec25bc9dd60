/*
 * Keeps the payment tab strip in step with swipes of the view pager. A newly selected page selects
 * the tab at the same index and is passed to onPayStepChanged. Every change in scroll state hides
 * the soft keyboard using the pager's window token.
 */
package com.jalladex.custom.ui.activity.order;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.InputMethodManager;

import util.Logger;

class PaymentPageChangeListener implements ViewPager.OnPageChangeListener {
    final OrderPaymentActivity activity;

    PaymentPageChangeListener(OrderPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.tabLayout.setCurrentTab(position, 1);
        Logger.e("onPageSelected", position + "");
        activity.onPayStepChanged(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This runs on every scroll state change, including the start of a drag, so the keyboard
        // closes as soon as a swipe begins.
        imm.hideSoftInputFromWindow(activity.viewPager.getWindowToken(), 0);
    }
}
