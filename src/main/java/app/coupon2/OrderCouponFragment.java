/*
 * Lets the user tick and add offline coupons for an order shown by OrderCouponPayActivity, and
 * reprices the order after each change. The list starts as copies of the activity's
 * offlineCoupons, or as sample data when there are none. Ticks arrive through the adapter's
 * handler as onCouponSelected, and typed numbers arrive through AddCouponClickListener, sometimes
 * after a confirm dialog. Each change sends calculatePrice with a comma-joined number string, and
 * DiscountResultListener applies the result to calculate, the rows and the price display. The
 * activity field is set in onAttach and must be present before views and data are set up.
 */
package app.coupon2;

import android.app.Activity;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalladex.custom.R;
import com.jalladex.custom.color.AppColors;
import com.jalladex.custom.entity.Calculate;
import com.jalladex.custom.entity.Coupon;
import com.jalladex.custom.ui.BaseCouponFragment;
import com.jalladex.custom.ui.activity.movies.MovieSampleData;
import com.jalladex.custom.ui.activity.order.OrderCouponPayActivity;
import com.jalladex.custom.ui.widget.ConfirmDialog;
import com.jalladex.custom.ui.widget.navigation.NavBarLayout;

import java.util.ArrayList;
import java.util.List;

import app.coupon.OfflineCouponAdapter;
import app.ui.flow.StringUtils;
import api.HttpClient;
import api.OrderApi;
import util.Logger;

public class OrderCouponFragment extends BaseCouponFragment {
    protected OrderCouponPayActivity activity;
    public Calculate calculate;
    public OfflineCouponAdapter adapter;

    public List<Coupon> coupons;
    /**
     * Starts true and is rewritten only inside updateCouponButton's loop.
     */
    public boolean isAnySelected = true;
    /**
     * Tells DiscountResultListener whether the next successful price adds pendingCoupon (true) or
     * toggles the row at selectedPosition (false).
     */
    public boolean isAddingCoupon;
    /**
     * Stays -1 until onCouponSelected stores the tapped coupon's position.
     */
    public int selectedPosition = -1;
    private ListView listView;
    private TextView ticketPriceText;
    private TextView snackPriceText;
    private TextView totalPriceText;
    private ImageView remindIcon;
    private TextView confirmText;
    EditText couponInput;
    private TextView addButton;

    /**
     * Given to the adapter in initData, so list rows report picks through CouponHandler to
     * onCouponSelected.
     */
    private Handler handler = new CouponHandler(this);
    /**
     * Grows by each added number followed by a comma: adding A1 and then B2 gives "A1,B2,".
     */
    public String appliedNumbers = "";
    String pendingCoupon;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.e("OrderCouponFragmentSelfActivity", "onAttach  " + activity + "");
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        this.activity = (OrderCouponPayActivity) activity;
    }

    @Override
    protected int getLayoutId() {
        return getContentLayoutId();
    }

    protected int getContentLayoutId() {
        return R.layout.fragment_order_coupon_pay_offline;
    }

    @Override
    protected void initViews() {
        this.confirmText = (TextView) rootView.findViewById(R.id.order_payment_card_confirm);
        this.ticketPriceText = (TextView) rootView.findViewById(R.id.tv_ticket_price);
        this.snackPriceText = (TextView) rootView.findViewById(R.id.tv_ticket_xiaochi);
        this.totalPriceText = (TextView) rootView.findViewById(R.id.tv_all_price);
        this.remindIcon = (ImageView) rootView.findViewById(R.id.iv_dialog_remind);

        this.couponInput = (EditText) rootView.findViewById(R.id.order_payment_coupon_input);
        this.addButton = (TextView) rootView.findViewById(R.id.order_payment_coupon_add_btn);

        this.listView = (ListView) rootView.findViewById(R.id.lv_coupon);

        // Only the add button gets a listener here; row taps reach the fragment through the
        // adapter's handler.
        this.addButton.setOnClickListener(new AddCouponClickListener(this));

    }

    /**
     * The confirm button prices the order with the ticked numbers plus couponNumbers.
     */
    final void showConfirmDialog(String message, int type, String couponNumbers) {
        // The confirm listener receives this dialog so it can dismiss it before sending the price
        // request.
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.show();
        dialog.setMessage(message).confirmButton
                .setOnClickListener(new CouponDialogConfirmListener(this, dialog, couponNumbers));
    }

    protected void initNavBar(NavBarLayout nav) {

    }

    /**
     * 待使用的优惠券，取消勾选状态
     */
    public void unselectAll() {
        // coupons must be non-null. Ticks are cleared in place and the list is redrawn, with no
        // price request.
        int size = coupons.size();
        int j = 0;
        while (j < size) {
            coupons.get(j).isSelected = false;
            j++;
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        Logger.e(logTag, "initData-------------------");

        // Each offline coupon is copied into a new Coupon holding only quanNum and isSelected, so
        // ticks here do not change the activity's objects; an existing list is appended to.
        if (activity.offlineCoupons != null && activity.offlineCoupons.size() > 0) {
            // 从order界面获取数据
            if (coupons == null) {
                coupons = new ArrayList<Coupon>();
            }
            for (int i = 0, n = activity.offlineCoupons.size(); i < n; i++) {
                Coupon coupon = new Coupon();
                coupon.quanNum = activity.offlineCoupons.get(i).quanNum;
                coupon.isSelected = activity.offlineCoupons.get(i).isSelected;
                Logger.e(logTag, " i = " + i + " coupon = " + coupon);
                coupons.add(coupon);
            }
        } else {
            coupons = MovieSampleData.createCoupons(0);
        }
        adapter = new OfflineCouponAdapter(activity, coupons, handler);
        listView.setAdapter(adapter);
    }

    @Override
    protected void applyTheme() {
        AppColors.applyBackgroundDrawable(confirmText, 12, false, 6);
        AppColors.applyTextColor(ticketPriceText, 14);
        AppColors.applyTextColor(snackPriceText, 14);
        AppColors.applyTextColor(totalPriceText, 11);
        AppColors.applyTextColor(confirmText, 13);
        AppColors.applyPrimaryTextStyle(addButton);
        couponInput.setTextColor(AppColors.getDefaultTextColor());
        AppColors.applyNavBackground(couponInput);
    }

    @Override
    protected void initListeners() {
    }

    protected void clearCoupons() {
    }

    /**
     * 检测当前的字符串是否存在
     */
    final boolean hasCoupon(String quanNum) {
        // Linear search on quanNum; coupons must be non-null, which AddCouponClickListener ensures
        // before it calls this.
        int i = 0;
        boolean exist = false;
        while (i < coupons.size()) {
            if (quanNum.equals(coupons.get(i).quanNum)) {
                exist = true;
                break;
            }
            ++i;
        }
        return exist;
    }

    /**
     * Joins the ticked quanNums with commas and appends number. For example, ticked A1 and B2
     * with number C3 give "A1,B2,C3"; an unticked listed coupon is left out.
     */
    final String buildCouponNumbers(String number) {
        String voucherNumbers = new String();
        // With an empty number only the ticked rows count: ticked A1 and B2 give "A1,B2,", trimmed
        // below to "A1,B2", and nothing ticked gives "".
        if (StringUtils.isEmpty(number)) {
            for (int i = 0; i < coupons.size(); i++) {
                String numberTem = coupons.get(i).isSelected ? coupons.get(i).quanNum + "," : "";
                voucherNumbers += numberTem;
            }
        } else {
            if (coupons.size() > 0) {
                for (int i = 0; i < coupons.size(); i++) {
                    String numberTem = coupons.get(i).isSelected ? coupons.get(i).quanNum + "," : "";
                    voucherNumbers += numberTem;
                }
                voucherNumbers += number;
            } else {
                voucherNumbers += number;
            }
        }
        // One trailing comma is dropped, including one ending the passed number: ticked A1 with
        // number "C3," gives "A1,C3".
        if (voucherNumbers.endsWith(",")) {
            voucherNumbers = voucherNumbers.substring(0, voucherNumbers.length() - 1);
        }

        return voucherNumbers;
    }

    final void updatePayInfo() {
        // Before the first price result, calculate is null and nothing on screen changes.
        if (calculate != null) {
            Logger.e("updatePayInfo", "mDiscount_money_coupon:" + calculate.total_price + " discount_ticket_coupon = " + calculate.ticket_price_and_coupon_subsidy);
            String moneyString = StringUtils.formatPrice(calculate.total_price);
            Logger.e("updatePayInfo", "mCouponNumbers.size():" + coupons.size() + " moneyStrting = " + moneyString);
            confirmText.setText(activity.getResources().getString(R.string.order_list_user_coupon));
            AppColors.applyBackgroundDrawable(confirmText, 12, false, 6);
            activity.refreshCalculate(calculate);
        }
    }

    /**
     * 更新优惠券按钮的状态
     */
    final void updateCouponButton() {
        if (coupons == null) {
            coupons = new ArrayList<Coupon>();
        }
        // The loop stops at the first ticked row, so isAnySelected ends true if any row is ticked
        // and false otherwise; with an empty list the loop never runs and the old value stays.
        for (int i = 0, n = coupons.size(); i < n; i++) {
            isAnySelected = coupons.get(i).isSelected;
            if (isAnySelected) {
                break;
            }
        }
        if (isAnySelected) {
            confirmText.setText(activity.getResources().getString(R.string.order_list_user_coupon));
            AppColors.applyBackgroundDrawable(confirmText, 12, false, 6);
        } else {
            confirmText.setText("放弃使用");
            AppColors.applyBackgroundDrawable(confirmText, 12, false, 6);
        }
    }

    /**
     * 线下优惠券选中回调 注：与OfflineCouponAdapter的handler关联
     */
    public void onCouponSelected(Coupon coupon) {
        // Marks the coming price result as a toggle of the row at coupon.position rather than an
        // add.
        isAddingCoupon = false;
        showLoading();
        selectedPosition = coupon.position;
        String number = "";
        // The tapped coupon's number is included only when the passed coupon's isSelected is
        // false, and other rows only when ticked. With A1 ticked and B2 unticked, passing B2 with
        // isSelected false gives "A1,B2", and passing A1 with isSelected true gives "".
        for (int i = 0; i < coupons.size(); i++) {
            if (coupons.get(i).quanNum.equals(coupon.quanNum)) {
                if (!coupon.isSelected) {
                    number += coupons.get(i).quanNum + ",";
                }
            } else {
                if (coupons.get(i).isSelected) {
                    number += coupons.get(i).quanNum + ",";
                }
            }
        }
        if (StringUtils.isNotEmpty(number)) {
            if (number.length() >= 1) {
                number = number.substring(0, number.length() - 1);
            }
        }
        Logger.e(logTag, " number = " + number);
        // An empty number string still triggers a price request.
        if (StringUtils.isNotEmpty(number)) {
            OrderApi.calculatePrice("0", activity.showId, activity.seatIds, "", activity.goodInfos, number, "",
                    discountListener);
        } else {
            OrderApi.calculatePrice("0", activity.showId, activity.seatIds, "", activity.goodInfos, number, "",
                    discountListener);
        }
    }

    /**
     * 网络请求回调接口
     */
    HttpClient.HttpListener discountListener = new DiscountResultListener(this);
}
