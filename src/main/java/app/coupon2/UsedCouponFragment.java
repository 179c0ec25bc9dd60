/*
 * Shows one status of the user's coupons in a pull-to-refresh list and loads them from the server
 * page by page. The status goes into the fragment arguments and is read back in onAttach, so every
 * request uses it. refreshData and the refresh listener set loadMode and pageNo, then call
 * requestCoupons, which passes the page and status to OrderApi together with the shared callback.
 * initData binds the adapter to the coupons field.
 */
package app.coupon2;

import android.app.Activity;
import android.os.Bundle;

import app.coupon.CouponAdapter;

import com.jalladex.custom.R;
import com.jalladex.custom.entity.MyActivityCoupon;
import com.jalladex.custom.ui.BaseCouponFragment;
import com.jalladex.custom.ui.activity.mine.MyCouponActivity;
import com.jalladex.custom.ui.activity.movies.MovieSampleData;
import com.jalladex.custom.ui.widget.maipinrefreshlistview.PullToRefreshBase;
import com.jalladex.custom.ui.widget.maipinrefreshlistview.PullToRefreshListView;

import api.HttpClient;
import api.OrderApi;
import util.Logger;

import java.util.List;

public class UsedCouponFragment extends BaseCouponFragment {

    /**
     * Set in onAttach by casting the host, so this fragment must be attached to a MyCouponActivity
     * or the cast throws.
     */
    protected MyCouponActivity activity;
    PullToRefreshListView listView;
    public List<MyActivityCoupon> coupons;
    CouponAdapter adapter;
    /**
     * -1 after refreshData, 0 after a pull-down and 1 after a pull-up, as set by this class and
     * UsedCouponRefreshListener.
     */
    public int loadMode = -1;
    public String couponStatus = "1";
    int pageNo = 1;

    public UsedCouponFragment() {
        // 系统重建页面时使用，couponStatus 由 onAttach 从 arguments 取回
    }

    /**
     * The status also goes into the arguments, so a fragment re-created through the empty
     * constructor gets it back in onAttach.
     */
    public UsedCouponFragment(String status) {
        this.couponStatus = status;
        Bundle arguments = new Bundle();
        arguments.putString("couponStatus", status);
        setArguments(arguments);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.e("MyCouponFragment", "onAttach  " + activity +
                "");
        this.activity = (MyCouponActivity) activity;
        // Replaces the field's default "1" with the value stored in the arguments.
        couponStatus = getArguments().getString("couponStatus");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_coupon;
    }

    @Override
    protected void initViews() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.ptrlv_activity);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new UsedCouponRefreshListener(this));
        listView.setOnItemClickListener(new CouponItemClickListener(this));
    }

    private void stopRefreshDelayed() {
        new DelayedRefreshThread(this).start();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initData() {
        Logger.e(
                "MyCouponFragment",
                "initData-------------------");
        // A null list and an empty list both show the no-coupon message, but only a null list is
        // replaced with sample coupons.
        if (coupons == null) {
            coupons = MovieSampleData.createActivityCoupons(0);
            showMessage("暂无优惠券", 0);
        } else if (coupons.size() == 0) {
            showMessage("暂无优惠券", 0);
        }
        adapter = new CouponAdapter(getActivity(),coupons,1);
        listView.setAdapter(adapter);
    }

    @Override
    public void refreshData() {
        showLoading();
        loadMode = -1;
        pageNo = 1;
        requestCoupons("1");
    }

    HttpClient.HttpListener callback = new CouponListResultListener(this);

    final void requestCoupons(String page) {

        OrderApi.getMyCoupons(page, couponStatus, callback);
    }


}
