/*
 * Handles the coupon-list response for ActivityCouponFragment. On a first load or pull-down, it
 * refills the fragment's coupons in place, re-marks selected coupons on the new objects and resets
 * a stored new-coupon flag. On a pull-up, it appends the page, or stops paging when the page is
 * empty. It then refreshes the adapter and either shows an empty message or updates payActivity's
 * tab counts. Failures show a message or a toast depending on refreshMode.
 */
package app.coupon2;

import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.entity.MyActivityCoupon;
import com.jalladex.custom.ui.widget.maipinrefreshlistview.PullToRefreshBase;
import app.ui.flow.JsonUtils;
import app.ui.flow.StringUtils;
import api.HttpClient;
import api.HttpResult;
import util.Logger;

import java.util.ArrayList;
import java.util.List;

class CouponListListener implements HttpClient.HttpListener {
    final ActivityCouponFragment fragment;

    CouponListListener(ActivityCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHttpResult(String api, HttpResult result) {
        // The loading indicator is hidden for every result, success or not.
        fragment.hideLoading();
        if (result.isSuccess()) {
            fragment.hideEmptyView();

            // Only the coupon-list endpoint is handled; a success for any other api string changes
            // nothing further.
            if (api.equals("http://api.cinema.example//coupon/get-list-when-pay")) {
                Logger.e(fragment.logTag, " result.data = " + result.data);
                String couponListString = JsonUtils.getString(result.data, "lists");
                // 总页数
                String total_page = JsonUtils.getString(result.data, "total_page");
                //总的劵数
                String total_num = JsonUtils.getString(result.data, "total_num");
                // Gson reads lists through ActivityCouponListType's generic type.
                List<MyActivityCoupon> tempList = JsonUtils.fromJson(couponListString, new ActivityCouponListType(CouponListListener.this).getType());
                if (tempList == null) { // 没有 lists 时按空列表处理
                    tempList = new ArrayList<MyActivityCoupon>();
                }
                // Ends the pull spinner as soon as a page arrives; RefreshDelayThread also ends it
                // after 2 seconds.
                fragment.listView.onRefreshComplete();

                // refreshMode -1 (first load or refreshData) and 0 (pull-down) both replace the
                // list; 1 (pull-up) appends to it.
                if (fragment.refreshMode == 0 || fragment.refreshMode == -1) {
                    if (null == fragment.coupons) {
                        fragment.coupons = new ArrayList<MyActivityCoupon>();
                    }

                    // Cleared and refilled rather than replaced, keeping the same list object that
                    // initData passed to the adapter.
                    fragment.coupons.clear();
                    fragment.coupons.addAll(tempList);

                    if (fragment.refreshMode == -1) {//首次进入选择上次选中的券
                        // Only on the first load: each saved id marks the first coupon with that
                        // id and adds it to the selection.
                        if (fragment.payActivity.selectedCouponIds != null && fragment.payActivity.selectedCouponIds.size() > 0) {
                            int curSelectCount = fragment.payActivity.selectedCouponIds.size();
                            int curCouponSize = fragment.coupons.size();
                            fragment.selectedCount = curSelectCount;
                            Logger.e(fragment.logTag, " isPullDownToRefresh ===== " + fragment.refreshMode + "  " + fragment.payActivity.selectedCouponIds);
                            for (int i = 0; i < curSelectCount; i++) {//选中的id
                                String curId = fragment.payActivity.selectedCouponIds.get(i);
                                for (int j = 0; j < curCouponSize; j++) {//优惠券数据集合
                                    MyActivityCoupon coupon = fragment.coupons.get(j);
                                    if (curId.equals(coupon.id)) {
                                        coupon.isSelected = true;
                                        fragment.couponAdapter.selectedCoupons.add(coupon);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // 下拉刷新，保存选中的
                    Logger.e(fragment.logTag, " isPullDownToRefresh = " + fragment.refreshMode + "");
                    // Re-links each selected entry to the freshly loaded coupon with the same id
                    // and flags it, so the selection refers to the objects now shown. Entries with
                    // no match on this page keep their old object.
                    if (fragment.couponAdapter != null && fragment.couponAdapter.selectedCoupons.size() > 0) {//下拉刷新，保存选中的
                        int selectedSize = fragment.couponAdapter.selectedCoupons.size();
                        int couponSize = fragment.coupons.size();
                        for (int i = 0; i < selectedSize; i++) {
                            MyActivityCoupon selectedCoupon = fragment.couponAdapter.selectedCoupons.get(i);
                            for (int j = 0; j < couponSize; j++) {
                                MyActivityCoupon coupon = fragment.coupons.get(j);
                                if (selectedCoupon.id.equals(coupon.id)) {
                                    // 原位替换，避免遍历时列表位移
                                    fragment.couponAdapter.selectedCoupons.set(i, coupon);
                                    coupon.isSelected = true;
                                    break;
                                }
                            }
                        }
                    }
                    // Stores "0" under HAVE_NEW_COUPON in the app preferences after each full
                    // reload.
                    AppContext.getInstance().preferences.putString("HAVE_NEW_COUPON", "0");
                } else {
                    // An empty next page ends paging: pull-up is disabled, and the method returns
                    // before the adapter is refreshed.
                    if (null != tempList && 0 == tempList.size()) {
                        fragment.showToast("没有更多优惠券了");
                        fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        return;
                    }
                    fragment.coupons.addAll(tempList);
                }


                // If the list is empty after the update, the adapter is refreshed and the
                // no-coupons message is shown.
                if (fragment.coupons != null && fragment.coupons.size() == 0) {
                    fragment.couponAdapter.notifyDataSetChanged();
                    fragment.showMessage("暂无优惠券", 0);
                } else {
                    fragment.couponAdapter.notifyDataSetChanged();
                    // Counts coupons whose can_use is "1". For example, 5 loaded coupons with 3
                    // usable and total_num "12" call updateTabButtonText(3, 12).
                    int canUseNumber = 0;//可以使用
                    int couponSize = fragment.coupons.size();
                    for (int i = 0; i < couponSize; i++) {
                        MyActivityCoupon activityCoupon = fragment.coupons.get(i);
                        if (activityCoupon.can_use.equals("1")) {
                            canUseNumber++;
                        }
                    }
                    // For cardTypeId "3" the usable count is reported as 0. A blank or non-numeric
                    // total_num leaves the tab text unchanged.
                    if (StringUtils.isNotEmpty(fragment.payActivity.cardTypeId) && fragment.payActivity.cardTypeId.equals("3")) {
                        if (StringUtils.isNotEmpty(total_num)) {
                            try {
                                fragment.payActivity.updateTabButtonText(0, Integer.valueOf(total_num));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (StringUtils.isNotEmpty(total_num)) {
                            try {
                                fragment.payActivity.updateTabButtonText(canUseNumber, Integer.valueOf(total_num));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } else {
            // On failure the current list is left as it is, and a failed next page is asked
            // again on the next pull-up.
            if (fragment.refreshMode == 0 || fragment.refreshMode == -1) {
                fragment.showMessage("获取数据失败", 0);
            } else {
                fragment.pageNo--;
                fragment.showToast("获取数据失败");
            }
        }
    }
}
