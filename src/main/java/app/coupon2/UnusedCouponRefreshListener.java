package app.coupon2;

import android.widget.ListView;

import com.jalladex.custom.ui.widget.maipinrefreshlistview.PullToRefreshBase;

/**
 * 刷新监听
 */
class UnusedCouponRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final UnusedCouponFragment fragment;

	UnusedCouponRefreshListener(UnusedCouponFragment fragment) {
		this.fragment = fragment;
	}

	// 下拉刷新
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Restores BOTH because an empty load-more switches the list to pull-down only.
		fragment.refreshMode = 0;
		fragment.page = 1;
		fragment.listView.setMode(PullToRefreshBase.Mode.BOTH);
		fragment.loadCoupons(fragment.page+ "");
	}

	// 上拉加载更多
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.refreshMode = 1;
		// Stepped back by the callback when the page fails, so the next pull asks for it again.
		fragment.page = fragment.page + 1;
		fragment.loadCoupons(fragment.page + "");
	}

}
