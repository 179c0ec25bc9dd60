/*
 * Lets the user pick activity coupons for an order being paid in OrderCouponPayActivity, and keeps
 * the order price in step with that choice. initData seeds the list and asks for page 1.
 * CouponListListener then fills or extends coupons, and the pull-to-refresh listener drives
 * further pages through refreshMode (-1 first load, 0 pull-down, 1 pull-up) and pageNo. Messages
 * posted to the handler given to the adapter reach CouponMessageHandler, which stores the coupon
 * in selectedCoupon and calls toggleCoupon. toggleCoupon applies the stacking rules, updates
 * couponAdapter.selectedCoupons and asks the server for a new price, and DiscountCountListener
 * passes that answer back to payActivity. The fragment and its listeners read and write coupons,
 * selectedCoupons, selectedCount and selectedCoupon directly.
 */
package app.coupon2;

import android.app.Activity;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import app.coupon.OnlineCouponAdapter;
import app.ui.flow.StringUtils;
import com.jalladex.custom.R;
import com.jalladex.custom.color.AppColors;
import com.jalladex.custom.entity.Calculate;
import com.jalladex.custom.entity.MyActivityCoupon;
import com.jalladex.custom.ui.BaseCouponFragment;
import com.jalladex.custom.ui.activity.movies.MovieSampleData;
import com.jalladex.custom.ui.activity.order.OrderCouponPayActivity;
import com.jalladex.custom.ui.widget.ConfirmDialog;
import com.jalladex.custom.ui.widget.maipinrefreshlistview.PullToRefreshBase;
import com.jalladex.custom.ui.widget.maipinrefreshlistview.PullToRefreshListView;
import com.jalladex.custom.ui.widget.navigation.NavBarLayout;
import api.HttpClient;
import api.OrderApi;
import util.Logger;

import java.util.List;

/** 订单优惠券(活动) */
public class ActivityCouponFragment extends BaseCouponFragment {

    /**
     * Set in onAttach. It supplies the show, seats, card, goods and calculation data used by every
     * request here.
     */
    protected OrderCouponPayActivity payActivity;
    /** 是否是下拉 **/
    public int refreshMode = -1;
    /** 页号 **/
    int pageNo = 1;
    PullToRefreshListView listView;
    /**
     * Its selectedCoupons list holds the current selection; toggleCoupon, clearSelection and both
     * HTTP listeners edit it.
     */
    public OnlineCouponAdapter couponAdapter;

    /**
     * Number of entries in selectedCoupons whose isSelected flag is set; toggleCoupon recomputes
     * it.
     */
    public int selectedCount = 0;

    /**
     * Last price returned by the calculate call; DiscountCountListener also hands it to
     * payActivity.
     */
    public Calculate calculate;

    /**
     * Created during construction. The no-argument Handler binds to the constructing thread's
     * Looper, so its messages are handled on that thread.
     */
    private Handler handler = new CouponMessageHandler(this);
    /**
     * Coupon from the most recent handler message; DiscountCountListener uses it to undo the last
     * toggle when pricing fails.
     */
    public MyActivityCoupon selectedCoupon;
    /**
     * Same list object that initData gives the adapter; CouponListListener refills it in place.
     */
    List<MyActivityCoupon> coupons;
    /**
     * Flips the selection of selectedCoupon and requests a new price. A selected coupon is simply
     * dropped. For an unselected one, the coupon_type of the first already-selected coupon decides
     * the outcome. With a type 1 selection, a type 2 coupon is refused with a tip, and so is
     * another type 1 once the selected count equals the number of seats. With a type 2 selection,
     * a new type 2 replaces the old one while a type 1 is refused. Refused taps return before any
     * price request.
     */
    final void toggleCoupon() {
        int size = couponAdapter.selectedCoupons.size();
        Logger.e("handleMessage", "selectedCoupons size = " + size);
        if (this.selectedCoupon.isSelected) {
            this.selectedCoupon.isSelected = false;
            couponAdapter.selectedCoupons.remove(selectedCoupon);
            if (couponAdapter.selectedCoupons.remove(selectedCoupon)) {
                Logger.e("OrderPayCouponActivityAdapter", " remove = selectedCoupons");
            } else {
                Logger.e("OrderPayCouponActivityAdapter", " remove ================== selectedCoupons");
            }
        } else if (this.selectedCoupon.isSelected == false) {
            // With nothing selected yet, any coupon may be taken.
            if (size > 0) {
                String coupon_type = couponAdapter.selectedCoupons.get(0).coupon_type;
                Logger.e("handleMessage", "coupon_type= " + coupon_type + " curSelectedCoupon.coupon_type = " + selectedCoupon.coupon_type);
                if (coupon_type.equals("1")) {
                    if (selectedCoupon.coupon_type.equals("2")) {
                    	showTipDialog("不允许叠加使用，请手动取消原有选择", "我知道了");
                        return;
                    }
                    if (StringUtils.isNotEmpty(payActivity.seatIds)) {
                        try {
                            // Seat ids are comma-separated, so "101,102" gives 2 seats, and a
                            // third type 1 coupon is refused when 2 are already selected.
                            if (size == payActivity.seatIds.split(",").length) {
                            	showTipDialog("一个座位仅能使用一张兑换券", "我知道了");
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (coupon_type.equals("2")) {
                    if (selectedCoupon.coupon_type.equals("2")) {
                    	// The previous type 2 choice is dropped and every flag in coupons is
                    	// reset; the tapped coupon is then marked and added below.
                    	couponAdapter.selectedCoupons.clear();
                        String curId = selectedCoupon.id;
                        int couponSize = coupons.size();
                        for (int i = 0; i < couponSize; i++) {
                            MyActivityCoupon mCoupon = coupons.get(i);
                            mCoupon.isSelected = false;
                            if (mCoupon.equals(curId)) {
                                mCoupon.isSelected = true;
                            }

                        }
                    } else if (this.selectedCoupon.coupon_type.equals("1")){
                    	showTipDialog("不允许叠加使用，请手动取消原有选择", "我知道了");
                        return;
                    }
                }
            }

            this.selectedCoupon.isSelected = true;
            couponAdapter.selectedCoupons.add(this.selectedCoupon);
        }

        // 计算选中
        selectedCount = 0;
        // Builds the comma-joined ids of the selected coupons, counting only entries still flagged
        // as selected.
        StringBuilder sb = new StringBuilder();
        int selectedSize = couponAdapter.selectedCoupons.size();
        MyActivityCoupon curTempCoupon;
        for (int i = 0; i < selectedSize; i++) {
            curTempCoupon = couponAdapter.selectedCoupons.get(i);
            if (curTempCoupon.isSelected) {
                selectedCount++;
                sb.append(curTempCoupon.id);
                sb.append(",");
            }
        }
        Logger.e("handleMessage", "selectedCount = " + selectedCount + "  size = " + selectedSize);

        if (selectedCount > 0) {
            // Drops the trailing comma: ids a and b build "a,b," and are sent as "a,b".
            String realCouponIds = sb.substring(0, sb.length() - 1);
            ////////////请求折扣接口//////////
            showLoading();
            // The price is recalculated after every accepted change; the answer arrives in
            // discountListener, which hides the loading indicator.
            OrderApi.calculatePrice("0", payActivity.showId, payActivity.seatIds,
                    payActivity.cardId, payActivity.goodInfos, "", realCouponIds, discountListener);
        } else {

            // With no selection left, the list is cleared and the price is recalculated with an
            // empty coupon id string.
            couponAdapter.selectedCoupons.clear();
            couponAdapter.notifyDataSetChanged();
            showLoading();
            OrderApi.calculatePrice("0", payActivity.showId, payActivity.seatIds,
                    payActivity.cardId, payActivity.goodInfos, "", "", discountListener);
        }
    }

    /**
     * Receives the calculatePrice answers requested by toggleCoupon.
     */
    private HttpClient.HttpListener discountListener = new DiscountCountListener(this);
    
    /**
     * Shown on payActivity, so onAttach must have run first.
     */
    private void showTipDialog(String text, String name) {
    	 ConfirmDialog dialog = new ConfirmDialog(payActivity);
         dialog.show();
         dialog.setContent(text, name);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.e("OrderCouponFragmentSelfActivity", "onAttach  " + activity+"");
        // The host must be an OrderCouponPayActivity; any other activity fails this cast.
        payActivity = (OrderCouponPayActivity) activity;
    }

    @Override
    protected int getLayoutId() {
        return getDefaultLayoutId();
    }

    private TextView confirmButton;
    private TextView ticketPriceView;
    private TextView snackPriceView;
    private TextView totalPriceView;
    private ImageView remindIcon;

    @Override
    protected void initViews() {

        confirmButton = (TextView) rootView.findViewById(R.id.order_payment_card_confirm);
        ticketPriceView = (TextView) rootView.findViewById(R.id.tv_ticket_price);
        snackPriceView = (TextView) rootView.findViewById(R.id.tv_ticket_xiaochi);
        totalPriceView = (TextView) rootView.findViewById(R.id.tv_all_price);
        remindIcon = (ImageView) rootView.findViewById(R.id.iv_dialog_remind);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.ptrlv_activity);
        // BOTH allows pull-down refresh and pull-up paging. CouponListListener narrows it to
        // pull-from-start when a page comes back empty.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new ActivityCouponRefreshListener(this));
    }

    protected int getDefaultLayoutId() {
        return R.layout.fragment_order_coupon_pay_selfactivity;
    }

    // 线程刷新数据
    final void startDelayedRefresh() {
        // Ends the refresh spinner about 2 seconds later on the UI thread, whether or not the
        // request has answered.
        new RefreshDelayThread(this).start();
    }

    protected void initNavBar(NavBarLayout navBar) {

    }

    @Override
    protected void initData() {
        Logger.e("OrderCouponFragmentSelfActivity", "initData-------------------");
        // Initial list content. The first coupon response clears it and fills it with the server's
        // coupons.
        coupons = MovieSampleData.createActivityCoupons(0);

        // Needs payActivity from onAttach and listView from initViews.
        couponAdapter = new OnlineCouponAdapter(getActivity(), handler, coupons, payActivity.cardTypeId);
        listView.setAdapter(couponAdapter);
        showLoading();
        // -1 marks the first load, so the response also restores payActivity.selectedCouponIds.
        refreshMode = -1;
        requestCoupons("1");
        
    }

    /**
     * Uses nonMemberCalculate when the order's couponType is "1" and defaultCalculate otherwise,
     * sending its subsidised ticket price, promo id and subsidy type. The answer goes to
     * couponListListener.
     */
    final void requestCoupons(String pageNo ) {
        if (payActivity.couponType.equals("1")) {
            OrderApi.getAvailableCoupons(pageNo, payActivity.showId,
                    payActivity.nonMemberCalculate.ticket_price_and_coupon_subsidy,payActivity.nonMemberCalculate.promo_id,
                    payActivity.nonMemberCalculate.subsidy_type, couponListListener);
        }else{
            OrderApi.getAvailableCoupons(pageNo, payActivity.showId,
                    payActivity.defaultCalculate.ticket_price_and_coupon_subsidy,payActivity.defaultCalculate.promo_id,
                    payActivity.defaultCalculate.subsidy_type, couponListListener);
        }
    }

    // 刷新listview的监听事件
    HttpClient.HttpListener couponListListener = new CouponListListener(this);

    /**
     * 请求刷新颜色
     *
     */
    @Override
    protected void applyTheme() {
        AppColors.applyBackgroundDrawable(confirmButton, 12,
                false, 6);
        AppColors.applyTextColor(ticketPriceView, 14);
        AppColors.applyTextColor(snackPriceView, 14);
        AppColors.applyTextColor(totalPriceView, 11);
        AppColors.applyTextColor(confirmButton, 13);
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void refreshData() {
        // Reloads page 1 in first-load mode, replacing the list and restoring the selection saved
        // in payActivity.
        showLoading();
        refreshMode = -1;
        requestCoupons("1");
    }



    /**
     * Unselects everything locally and resets selectedCount; unlike toggleCoupon, it sends no
     * price request.
     */
    public void clearSelection() {
        couponAdapter.selectedCoupons.clear();
        int size = coupons.size();
        for (int i = 0; i < size; i++) {
            coupons.get(i).isSelected = false;
        }
        couponAdapter.notifyDataSetChanged();
        selectedCount = 0;
    }

}
