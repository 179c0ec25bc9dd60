/*
 * Handles both pull gestures of the coupon list: each sets the fragment's loadMode and pageNo,
 * then requests that page.
 */
package app.coupon2;

import android.widget.ListView;

import com.jalladex.custom.ui.widget.maipinrefreshlistview.PullToRefreshBase;

class UsedCouponRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final UsedCouponFragment fragment;

    UsedCouponRefreshListener(UsedCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadMode = 0;
        fragment.pageNo = 1;
        // Turns both pull directions back on before page 1 is loaded again.
        fragment.listView.setMode(PullToRefreshBase.Mode.BOTH);
        fragment.requestCoupons(fragment. pageNo + "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadMode = 1;
        // Increments before the request, so page 3 sends "4".
        fragment.pageNo++;
        fragment.requestCoupons(fragment. pageNo + "");
    }
}
