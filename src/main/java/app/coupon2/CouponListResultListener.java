/*
 * Handles the used-coupon list response for UsedCouponFragment by parsing the "lists" array inside
 * "used". A first load (loadMode 0 or -1) replaces the rows, and a later page appends to them. An
 * empty later page switches the list to pull-from-start only, so no further pull-up is offered. On
 * failure a later page gets a toast and a first load gets a page message.
 */
package app.coupon2;

import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.entity.MyActivityCoupon;
import com.jalladex.custom.ui.widget.maipinrefreshlistview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import app.ui.flow.JsonUtils;
import api.HttpClient;
import api.HttpResult;
import util.Logger;

class CouponListResultListener implements HttpClient.HttpListener {
    final UsedCouponFragment couponFragment;

    CouponListResultListener(UsedCouponFragment fragment) {
        super();
        this.couponFragment = fragment;
    }

    @Override
    public void onHttpResult(final String method, HttpResult result) {
        this.couponFragment.hideLoading();
        if (result.isSuccess()) {
            couponFragment.hideEmptyView();
            // Only the coupon list method is parsed; a success for any other method just hides the
            // loading and empty views.
            if (method.equals("http://api.cinema.example/coupon/get-list")) {
                Logger.e(couponFragment.logTag, " result.data = " + result.data);
                String getCouponAsString = JsonUtils.getString(result.data, "used");
                String data = JsonUtils.getString(getCouponAsString, "lists");
                JsonUtils.getString(getCouponAsString, "total_page");
                JsonUtils.getString(getCouponAsString, "have_new");
                // CouponListTypeToken supplies the List<MyActivityCoupon> type, so the parsed
                // elements are MyActivityCoupon objects.
                List<MyActivityCoupon> coupons = JsonUtils.fromJson(data, new CouponListTypeToken(this).getType());
                if (coupons == null) { // 没有 lists 时按空列表处理
                    coupons = new ArrayList<MyActivityCoupon>();
                }
                // onRefreshComplete runs before the early return below, so the pull indicator
                // stops even when an empty later page ends the method.
                couponFragment.listView.onRefreshComplete();
                if (couponFragment.loadMode != 0 && couponFragment.loadMode != -1) {
                    if (coupons != null && coupons.size() == 0) {
                        couponFragment.showToast("没有更多优惠券了");
                        couponFragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        return;
                    } else {
                        couponFragment.coupons.addAll(coupons);
                    }
                } else {
                    // A first load clears the old rows before adding, so a refresh does not
                    // duplicate them.
                    if (couponFragment.coupons == null) {
                        couponFragment.coupons = new ArrayList<MyActivityCoupon>();
                    }
                    couponFragment.coupons.clear();
                    couponFragment.coupons.addAll(coupons);
                }
                if (couponFragment.coupons != null && couponFragment.coupons.size() == 0) {
                    couponFragment.adapter.notifyDataSetChanged();
                    couponFragment.showMessage("暂无优惠券", 0);
                } else {
                    couponFragment.adapter.notifyDataSetChanged();
                    // HAVE_NEW_COUPON is set to "0" only when the list has rows; an empty result
                    // leaves the stored value as it was.
                    AppContext.getInstance().preferences.putString("HAVE_NEW_COUPON", "0");
                }
            }

        } else {
            // A failed later page keeps the current rows, only shows a toast and steps pageNo
            // back so the next pull-up asks for it again.
            couponFragment.listView.onRefreshComplete();
            if (couponFragment.loadMode != 0 && couponFragment.loadMode != -1) {
                couponFragment.pageNo--;
                couponFragment.showToast("获取数据失败");
            } else {
                couponFragment.showMessage("获取数据失败", 0);
            }
        }
    }
}
