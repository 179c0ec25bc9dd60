/*
 * Turns pull gestures on the coupon list into page requests for ActivityCouponFragment. It sets
 * refreshMode so CouponListListener knows whether to replace or append, and starts a delayed
 * thread that ends the spinner.
 */
package app.coupon2;

import android.widget.ListView;

import com.jalladex.custom.ui.widget.maipinrefreshlistview.PullToRefreshBase;

class ActivityCouponRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ActivityCouponFragment fragment;

    ActivityCouponRefreshListener(ActivityCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        // 当前状态为下拉刷新时
        fragment.refreshMode = 0;
        fragment.pageNo = 1;
        // Restores pull-up after an empty page switched the list to pull-from-start only.
        fragment.listView.setMode(PullToRefreshBase.Mode.BOTH);
        fragment.requestCoupons( fragment.pageNo + "");
        fragment.startDelayedRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 当前状态为上拉刷新时
        fragment.refreshMode = 1;
        // The page advances before the response arrives. A failure rolls it back, an empty page does
        // not.
        fragment.pageNo += 1;
        fragment.requestCoupons(fragment.pageNo + "");
        fragment.startDelayedRefresh();
    }

}
