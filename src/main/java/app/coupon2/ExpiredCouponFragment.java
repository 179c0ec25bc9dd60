/*
 * Shows a pull-to-refresh list of the user's coupons, filled from the "expired" part of the coupon
 * list response. The couponType given to the constructor is stored in the arguments so onAttach
 * can read it back when the framework rebuilds the fragment. loadCoupons sends a page and
 * couponType to OrderApi with the shared ExpiredCouponResultCallback. The refresh listener sets
 * refreshMode and page before each request; the callback then reads refreshMode to replace or
 * append rows, and steps page back when a load-more fails. initData uses listView, so it must run
 * after initViews.
 */
package app.coupon2;

import android.app.Activity;
import android.os.Bundle;

import com.jalladex.custom.R;
import com.jalladex.custom.entity.MyActivityCoupon;
import com.jalladex.custom.ui.BaseCouponFragment;
import com.jalladex.custom.ui.activity.mine.MyCouponActivity;
import com.jalladex.custom.ui.activity.movies.MovieSampleData;
import com.jalladex.custom.ui.widget.maipinrefreshlistview.PullToRefreshBase;
import com.jalladex.custom.ui.widget.maipinrefreshlistview.PullToRefreshListView;

import app.coupon.CouponAdapter;
import api.HttpClient;
import api.OrderApi;
import util.Logger;

import java.util.List;

public class ExpiredCouponFragment extends BaseCouponFragment {
	public String couponType = "1";
	int page = 1;
	PullToRefreshListView listView;

	CouponAdapter adapter;

	protected MyCouponActivity couponActivity;

	public List<MyActivityCoupon> coupons;

	public int refreshMode = -1;// 0 代表下拉刷新 1 代表加载更多 -1 默认请求
	HttpClient.HttpListener callback = new ExpiredCouponResultCallback(this);

	public ExpiredCouponFragment() {
		// 系统重建页面时使用，couponType 由 onAttach 从 arguments 取回
	}

	/**
	 * The type is written to the arguments as well as the field, because only the arguments are
	 * kept when the framework rebuilds the fragment.
	 */
	public ExpiredCouponFragment(String couponType) {
		this.couponType = couponType;
		Bundle arguments = new Bundle();
		arguments.putString("couponType", couponType);
		setArguments(arguments);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Logger.debug("MyCouponFragment", "onAttach  " + activity + "");
		couponActivity = (MyCouponActivity) activity;
		// Replaces the field with the value saved by the one-argument constructor, so a rebuilt
		// fragment asks for the same coupon type.
		couponType = getArguments().getString("couponType");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_mine_coupon;
	}

	@Override
	protected void initViews() {
		listView = (PullToRefreshListView) rootView.findViewById(R.id.ptrlv_activity);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new ExpiredCouponRefreshListener(this));

		// 选中
		listView.setOnItemClickListener(new ExpiredCouponItemClickListener(this));

	}

	private void stopRefreshDelayed() {
		new ExpiredCouponRefreshThread(this).start();
	}

	@Override
	protected void initData() {
		Logger.debug("MyCouponFragment", "initData-------------------");
		if (coupons == null) {
			coupons = MovieSampleData.createActivityCoupons(0);
			showMessage("暂无优惠券", 0);
		} else if (coupons.size() == 0) {
			showMessage("暂无优惠券", 0);
		}
		// The adapter holds this same coupons list. The callback clears and refills it in place
		// and then calls notifyDataSetChanged, so the rows follow the list without a new adapter.
		adapter = new CouponAdapter(getActivity(), coupons, 2);
		listView.setAdapter(adapter);
	}

	final void loadCoupons(String page) {
		OrderApi.getMyCoupons(page, couponType, callback);
	}

	@Override
	protected void initListeners() {
	}

	@Override
	public void refreshData() {
		clearData();
		refreshMode = -1;
		page = 1;
		// Mode -1 makes the callback replace the whole list with page 1 instead of appending to
		// it.
		loadCoupons("1");
	}

	@Override
	protected void clearViews() {
	}

}
