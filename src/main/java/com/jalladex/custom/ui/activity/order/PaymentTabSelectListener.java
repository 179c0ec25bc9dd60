/*
 * Decides whether a tapped payment tab may be shown, after logging the tap to PageTracker.
 * Member-only orders are locked to position 0. When cards are unsupported, position 0 is refused
 * with a toast. Otherwise the tab and view pager move to the chosen position, and a toast warns
 * when that method gives up the promotion price.
 */
package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.R;
import com.jalladex.custom.application.ConfigLoader;
import com.jalladex.custom.ui.widget.SelectorTabLayout;

import app.ui.flow.ToastUtils;
import stats.PageTracker;
import app.ui.flow.StringUtils;

class PaymentTabSelectListener implements SelectorTabLayout.OnTabSelectedListener {
    final OrderPaymentActivity activity;

    PaymentTabSelectListener(OrderPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int position, String tabName) {
        PageTracker.onEvent(activity, PageTracker.PAYMENT_TAB);
        // When is_member_only is "1", position 0 is accepted with no change, while any higher
        // position shows a toast and forces both tab and pager back to 0.
        if (activity.order.is_member_only.equals("1")) {
            if (position > 0) {
                ToastUtils.show(activity, "会员卡专场，只支持会员卡支付");
                activity.tabLayout.setCurrentTab(0, 1);
                activity.viewPager.setCurrentItem(0, true);
            }
        } else {
            if (ConfigLoader.nonsupportCard) {
                // Position 0 with cards unsupported shows a toast and leaves the tab and pager
                // unchanged.
                if (position == 0) {
                    ToastUtils.show(activity, R.string.nonsupport_card);
                } else {
                    activity.tabLayout.setCurrentTab(position, 1);
                    activity.viewPager.setCurrentItem(position, true);
                }
            } else {
                activity.tabLayout.setCurrentTab(position, 1);
                activity.viewPager.setCurrentItem(position, true);
                // The move happens first, then a warning: promo_pay_type "2" warns on position 0,
                // "1" warns on position 1, and position 2 warns for any non-empty value.
                if (StringUtils.isNotEmpty(activity.order.promo_pay_type)) {
                    if (position == 0) {
                        if (activity.order.promo_pay_type.equals("2")) {
                            ToastUtils.show(activity, "会员卡支付不享受活动优惠价！");
                        }
                    } else if (position == 1) {
                        if (activity.order.promo_pay_type.equals("1")) {
                            ToastUtils.show(activity, "网上支付不享受活动优惠价！");
                        }
                    } else if (position == 2) {
                        ToastUtils.show(activity, "优惠券支付不享受活动优惠价！");
                    }
                }
            }
        }
    }
}
