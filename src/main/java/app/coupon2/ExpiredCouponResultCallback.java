/*
 * Handles replies to the coupon list request for the expired-coupons fragment. On success it reads
 * the "expired" object, turns its "lists" array into coupons, and replaces or extends
 * fragment.coupons depending on refreshMode. On failure it ends the refresh and reports the error.
 * It reads and writes the fragment's coupons, page, refreshMode and list mode, which the refresh
 * listener also sets.
 */
package app.coupon2;

import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.entity.MyActivityCoupon;
import com.jalladex.custom.ui.widget.maipinrefreshlistview.PullToRefreshBase;

import api.HttpClient;
import api.HttpResult;
import app.ui.flow.JsonUtils;
import util.Logger;

import java.util.ArrayList;
import java.util.List;

class ExpiredCouponResultCallback implements HttpClient.HttpListener {

	final ExpiredCouponFragment fragment;

	ExpiredCouponResultCallback(ExpiredCouponFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onHttpResult(String url, HttpResult result) {
		fragment.hideLoading();
		if (result.isSuccess()) {
			fragment.hideEmptyView();
			// Only the coupon list URL changes the rows. A successful reply for any other URL only
			// hides the loading and empty views.
			if (url.equals("http://api.cinema.example/coupon/get-list")) {
				Logger.debug(fragment.logTag, " result.data = " + result.data);
				String data = JsonUtils.getString(result.data, "expired");
				String list = JsonUtils.getString(data, "lists");
				String total_page = JsonUtils.getString(data, "total_page");
				String have_new = JsonUtils.getString(data, "have_new");

				List<MyActivityCoupon> mList = JsonUtils.fromJson(list,
						new ExpiredCouponListType(this).getType());
				if (mList == null) { // 没有 lists 时按空列表处理
					mList = new ArrayList<MyActivityCoupon>();
				}

				fragment.listView.onRefreshComplete(); // 主动停止刷新
				// Modes 0 and -1 replace the rows. For example, a pull-down after three loaded
				// pages leaves only the rows from page 1.
				if (fragment.refreshMode == 0 || fragment.refreshMode == -1) {
					if (fragment.coupons == null) {
						fragment.coupons = new ArrayList<MyActivityCoupon>();
					}
					fragment.coupons.clear();
					fragment.coupons.addAll(mList);
				} else {
					// An empty load-more page shows a toast and limits the list to pull-down, so
					// pulling up is off until a pull-down sets BOTH again. It returns before
					// notifying the adapter, and page keeps its advanced value.
					if (mList != null && mList.size() == 0) {
						fragment.showToast("没有更多优惠券了");
						fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						return;
					} else {
						fragment.coupons.addAll(mList);
					}
				}

				if (fragment.coupons != null && fragment.coupons.size() == 0) {
					fragment.adapter.notifyDataSetChanged();
					fragment.showMessage("暂无优惠券", 0);
				} else {
					fragment.adapter.notifyDataSetChanged();
					// Whenever the list ends up non-empty, "0" is stored under HAVE_NEW_COUPON in
					// preferences.
					AppContext.getInstance().preferences.putString(
							"HAVE_NEW_COUPON", "0");
				}
			}
		} else {
			// A failed load-more only toasts, keeps the current rows and steps page back so the
			// next pull-up asks for it again. A first load or refresh shows the full message.
			fragment.listView.onRefreshComplete();
			if (fragment.refreshMode != 0 && fragment.refreshMode != -1) {
				fragment.page--;
				fragment.showToast("获取数据失败");
			} else {
				fragment.showMessage("获取数据失败", 0);
			}
		}
	}
}
