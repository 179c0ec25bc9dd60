/*
 * Lists the user's orders on two pages, paying and finished, switched through a tab layout kept in
 * step with a ViewPager. initData creates both fragments, attaches the adapter that returns them,
 * shows a loading state that cannot be cancelled and requests the list through OrderApi, with the
 * response going to orderListener. The same request runs again on the "USER_LOG_IN" broadcast and
 * on onReload. selectedOrder and orders are shared with the fragments through getters, and a
 * pay-timeout event clears the selection and refreshes the paying page.
 */
package com.jalladex.custom.ui.activity.order;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.jalladex.custom.R;
import com.jalladex.custom.net.entity.Order;
import com.jalladex.custom.ui.BaseActivity;
import com.jalladex.custom.ui.widget.SelectorTabLayout;

import app.coupon2.FinishedOrderFragment;
import app.coupon2.OrderPayingFragment;
import api.HttpClient;
import api.OrderApi;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity {
	
	/**
	 * Cleared by the "PAY_TIME_OUT_ACTIVITY" event and by clearSelectedOrder.
	 */
	public Order selectedOrder;
	SelectorTabLayout tabLayout;
	ViewPager viewPager;
	OrderPayingFragment payingFragment;
	FinishedOrderFragment finishedFragment;
	
	/**
	 * Starts empty, so getOrders returns a list even before any response.
	 */
	List<Order> orders = new ArrayList<Order>();
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_order_list;
	}
	
	@Override
	protected void initViews() {
		viewPager = (ViewPager) findViewById(R.id.order_list_pager);
		viewPager.setOnPageChangeListener(new OrderListPageChangeListener(this));
		
		tabLayout = (SelectorTabLayout) findViewById(R.id.order_list_tab_layout);
		tabLayout.setTabs(new int[] { R.string.order_list_paying, R.string.order_list_finished }, 1);
		tabLayout.setListener(new OrderListTabSelectListener(this));
	}
	
	@Override
	protected void onBackKey() {
		super.onBackKey();
	}
	
	@Override
	protected void initData() {
		// Both fragments must exist before the adapter is set, because getItem returns these
		// fields.
		payingFragment = new OrderPayingFragment();
		finishedFragment = new FinishedOrderFragment();
		
        viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
		
		// Set before showLoading so the user cannot dismiss the loading state during the first
		// request.
		loadingCancelable = false;
		showLoading();
		OrderApi.getOrderList("0", "0", orderListener);
	}
	
	@Override
	protected void initTitleBar() {
		titleBar.setHomeAsUp(this);
		titleBar.setTitle(R.string.order_list_title);
	}

	@Override
	protected void addReceiverActions(IntentFilter intentFilter) {
		super.addReceiverActions(intentFilter);
		// Needed so the login broadcast reaches onEvent and reloads the list.
		intentFilter.addAction("USER_LOG_IN");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Position 0 is the paying page and position 1 is the finished page, matching the tab order in
	 * initViews. getCount is fixed at 2, so the null return is never reached.
	 */
	private class OrderPagerAdapter extends FragmentPagerAdapter {
		
        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
        	if (position == 0) {
        		return payingFragment;
        	} else if (position == 1) {
        		return finishedFragment;
        	}
        	return null;
        }
    }
	
	@Override
	public void onEvent(String action, int type, Bundle data) {
		if (action.equals("PAY_TIME_OUT_ACTIVITY")) {
			selectedOrder = null;
			// After a timeout, the paying page is redrawn with no order selected.
			payingFragment.showOrder();
		} else if (action.equals("USER_LOG_IN")) {
			showLoading();
			OrderApi.getOrderList("0", "0", orderListener);
			super.onEvent(action, type, data);
		} else {
			super.onEvent(action, type, data);
		}
	}
	
	public Order getSelectedOrder() {
		return selectedOrder;
	}
	
	public List<Order> getOrders() {
		return orders;
	}
	
	/**
	 * Created in a field initializer, so the listener exists before the lifecycle calls initData,
	 * onEvent or onReload.
	 */
	private HttpClient.HttpListener orderListener = new OrderListResponseCallback(this);
	
	@Override
	public void onReload(String code) {
		showLoading();
		OrderApi.getOrderList("0", "0", orderListener);
	}
	
	public void clearSelectedOrder() {
		selectedOrder = null;
	}
}
