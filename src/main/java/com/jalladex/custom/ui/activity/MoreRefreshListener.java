/*
 * Drives goods paging for MoreActivity's pull-to-refresh list: pulling down always requests page
 * 1, and pulling up requests page maipinCount unless paging has reached its end.
 */
package com.jalladex.custom.ui.activity;

import android.widget.ListView;
import android.widget.Toast;

import com.jalladex.custom.ui.widget.maipinrefreshlistview.PullToRefreshBase;

import api.OrderApi;

class MoreRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final MoreActivity activity;

	MoreRefreshListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		OrderApi.queryGoods(activity.cinemaId, "1", activity.firstPageCallback);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Paging stops when pageNum is 1 or maipinCount exceeds pageNum; for example, with pageNum
		// 3 and maipinCount 4, pages 1 to 3 are already loaded.
		if (activity.pageNum == 1 || activity.maipinCount >= (activity.pageNum + 1)) {
			Toast.makeText(activity, "没有更多" + activity.goodsName,
					Toast.LENGTH_SHORT).show();
			activity.new RefreshTask().execute();
		} else {
			OrderApi.queryGoods(activity.cinemaId,
					String.valueOf(activity.maipinCount),
					activity.nextPageCallback);
		}
	}
}
