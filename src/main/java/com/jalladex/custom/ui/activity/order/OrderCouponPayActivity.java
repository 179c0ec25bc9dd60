/*
 * Lets the user pick a coupon for an order on one of two pages, shows the resulting price
 * breakdown and returns the choice to the caller as an activity result. initData reads the order
 * context, earlier selections and prices from the launching intent, then creates the
 * activity-coupon and offline-coupon fragments. Those fragments hold the live selections and
 * calculations, and this activity reads them directly through their public fields. The confirm
 * label also acts as state: refreshCalculate sets it to "确认" or "放弃使用", and onClick branches on
 * that text. Back goes through finishWithCouponResult, and finish always plays the theme's close
 * animation.
 */
package com.jalladex.custom.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalladex.custom.R;
import com.jalladex.custom.color.AppColors;
import com.jalladex.custom.entity.Calculate;
import com.jalladex.custom.entity.Coupon;
import com.jalladex.custom.ui.widget.ConfirmDialog;
import com.jalladex.custom.ui.widget.viewpagerindicator.UnderlinePageIndicator;

import app.coupon.CouponPagerAdapter;
import app.coupon2.OrderCouponFragment;
import app.coupon2.ActivityCouponFragment;
import app.ui.flow.StringUtils;
import util.Logger;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Coupon picker for an order. Page 0 lists activity coupons (ActivityCouponFragment) and page 1
 * offline coupons (OrderCouponFragment). The result goes back through setResult with "giveup",
 * "cancel", "selectedcoupon", "selectedcouponoffline", "coupon_type" and, on confirm, "calculate".
 */
public class OrderCouponPayActivity extends FragmentActivity implements
        OnClickListener {
    /**
     * Ids of activity coupons chosen earlier. They come from the "selectedcoupon" extra when
     * COUPON_TYPE is "0", and are an empty list when it is "1" or empty. They stay null for any
     * other non-empty type.
     */
    public ArrayList<String> selectedCouponIds;
    public Calculate tempCalculate;
    public Calculate cachedCalculate;
    /**
     * Offline coupons passed in through "selectedcouponoffline". The page-1 give-up path and
     * setTabStatus check it for an earlier selection, while results are built from
     * offlineCouponFragment.coupons instead.
     */
    public ArrayList<Coupon> offlineCoupons;
    public String cardTypeId = "";
    public String seatIds;
    public String goodInfos;
    public String showId;

    private ViewPager viewPager;
    private UnderlinePageIndicator pageIndicator;
    private List<Fragment> fragments;
    public ActivityCouponFragment activityCouponFragment = null;
    public OrderCouponFragment offlineCouponFragment = null;
    String logTag = "OrderCouponPayActivity";
    private Button firstTabButton;
    private Button secondTabButton;
    /**
     * Price without membership, taken from the "nonmemberprice" extra. refreshDisplayPrice
     * overwrites its goods and total prices in place.
     */
    public Calculate nonMemberCalculate;
    private TextView ticketPriceText;
    private TextView snackPriceText;
    private TextView totalPriceText;
    private ImageView remindImage;
    private TextView confirmText;
    public String cardId = "";

    public String couponType = "";
    /**
     * Starting price from the "calculate" extra. applyDefaultCalculate returns this same object to
     * the caller and sets its coupon_type first.
     */
    public Calculate defaultCalculate;
    /**
     * Calculation sent back under "calculate" on confirm. onClick creates an empty one when it is
     * null, so the apply methods always have an object to set coupon_type on.
     */
    public Calculate discountCalculate;
    /**
     * Close animations read from the theme in onCreate and replayed in finish. Both are 0 when the
     * theme defines none.
     */
    protected int enterAnimResId;
    protected int exitAnimResId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());

        // The theme's windowAnimationStyle is a style resource. Its
        // activityCloseEnter/ExitAnimation attributes are read in a second lookup against that
        // style id.
        int[] attrs = new int[] { android.R.attr.windowAnimationStyle };
        TypedArray a = getTheme().obtainStyledAttributes(attrs);
        int resId = a.getResourceId(0, 0);
        a.recycle();
        a = getTheme().obtainStyledAttributes(resId,
                new int[] { android.R.attr.activityCloseEnterAnimation,
                        android.R.attr.activityCloseExitAnimation });
        enterAnimResId = a.getResourceId(0, 0);
        exitAnimResId = a.getResourceId(1, 0);
        a.recycle();

        // initViews must run before initData, because initData configures the pager, indicator and
        // confirm label that initViews looks up. setupExtra is an empty hook for subclasses, and
        // applyTextStyles colours the views last.
        initViews();
        initData();
        setupExtra();
        applyTextStyles();
    }

    protected int getLayoutResId() {
        return R.layout.activity_order_coupon_pay;
    }

    /**
     * 初始化页面
     */
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_coupon);
        pageIndicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
        firstTabButton = (Button) findViewById(R.id.btn1);
        secondTabButton = (Button) findViewById(R.id.btn3);
        confirmText = (TextView) findViewById(R.id.order_payment_card_confirm);
        ticketPriceText = (TextView) findViewById(R.id.tv_ticket_price);
        snackPriceText = (TextView) findViewById(R.id.tv_ticket_xiaochi);
        totalPriceText = (TextView) findViewById(R.id.tv_all_price);

        remindImage = (ImageView) findViewById(R.id.iv_dialog_remind);
        // Taps on the root layout go to CouponPayClickListener, which receives this activity.
        findViewById(R.id.rl_parent).setOnClickListener(
                new CouponPayClickListener(this));
        firstTabButton.setOnClickListener(this);
        secondTabButton.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    /**
     * 完成并返回优惠券结果
     */
    final void finishWithCouponResult() {
        // Used for back navigation. Both pages return giveup=false and cancel=true with the
        // offline fragment's coupon list. Only page 0 also returns selectedCouponIds, and
        // coupon_type reports the page (0 or 1).
        if (viewPager.getCurrentItem() == 0) {
            Intent intent = new Intent();
            intent.putExtra("giveup", false);
            intent.putExtra("cancel", true);
            intent.putStringArrayListExtra("selectedcoupon", selectedCouponIds);
            Logger.e(logTag,
                    " addCouponNum = " + offlineCouponFragment.appliedNumbers);
            // appliedNumbers is a comma-separated list of coupon numbers. Every coupon in the
            // fragment whose quanNum equals one of them is marked unselected before the list is
            // returned. For example, "A1,B2" splits into two entries and clears the isSelected
            // flag of those two coupons.
            if (StringUtils.isNotEmpty(offlineCouponFragment.appliedNumbers)) {
                String[] addNums = offlineCouponFragment.appliedNumbers
                        .split(",");
                int length = offlineCouponFragment.coupons.size();
                for (int i = 0; i < addNums.length; i++) {
                    for (int j = 0; j < length; j++) {
                        if (offlineCouponFragment.coupons.get(j).quanNum
                                .equals(addNums[i])) {
                            offlineCouponFragment.coupons.get(j).isSelected = false;
                        }
                    }
                }
            }
            intent.putExtra("selectedcouponoffline",
                    (Serializable) offlineCouponFragment.coupons);
            // 0 tells the caller the result came from the activity-coupon page.
            intent.putExtra("coupon_type", 0);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("giveup", false);
            intent.putExtra("cancel", true);
            Logger.e(logTag,
                    " addCouponNum = " + offlineCouponFragment.appliedNumbers);
            if (StringUtils.isNotEmpty(offlineCouponFragment.appliedNumbers)) {
                String[] addNums = offlineCouponFragment.appliedNumbers
                        .split(",");
                int length = offlineCouponFragment.coupons.size();
                for (int i = 0; i < addNums.length; i++) {
                    for (int j = 0; j < length; j++) {
                        if (offlineCouponFragment.coupons.get(j).quanNum
                                .equals(addNums[i])) {
                            offlineCouponFragment.coupons.get(j).isSelected = false;
                        }
                    }
                }
            }
            intent.putExtra("selectedcouponoffline",
                    (Serializable) offlineCouponFragment.coupons);
            // 1 marks a result from the offline-coupon page. This branch omits "selectedcoupon".
            intent.putExtra("coupon_type", 1);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    protected void initData() {
        // List order sets the page indexes: 0 is the activity-coupon fragment and 1 is the
        // offline-coupon fragment. Every getCurrentItem() check in this class relies on that.
        fragments = new ArrayList<Fragment>();
        activityCouponFragment = new ActivityCouponFragment();
        offlineCouponFragment = new OrderCouponFragment();
        fragments.add(activityCouponFragment);
        fragments.add(offlineCouponFragment);
        // A limit of 3 is above the page count, so neither fragment is destroyed when paged away.
        // Their calculate, coupons and couponAdapter fields stay available to this activity.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new CouponPagerAdapter(getSupportFragmentManager(),
                fragments));

        // Colour index 12 is the selected-tab colour also used by setTabStatus.
        pageIndicator.setSelectedColor(AppColors.getColorValue(12));
        pageIndicator.setViewPager(viewPager, 0);
        Intent intent = getIntent();
        if (intent != null) {
            showId = intent.getStringExtra("SHOW_ID");
            seatIds = intent.getStringExtra("seatIds");
            goodInfos = intent.getStringExtra("goodInfos");

            // 电影卡Id
            cardId = intent.getStringExtra("CARD_ID");
            // 优惠券类型
            couponType = intent.getStringExtra("COUPON_TYPE");
            cardTypeId = intent.getStringExtra("CARD_TYPE_ID");
            nonMemberCalculate = (Calculate) intent
                    .getSerializableExtra("nonmemberprice");

            // The type says which page made the earlier choice. "0" restores both the activity ids
            // and the offline list, "1" restores only the offline list, and an empty type starts
            // with two empty lists.
            if (StringUtils.isNotEmpty(couponType)) {
                if (couponType.equals("0")) {
                    selectedCouponIds = (ArrayList<String>) intent
                            .getSerializableExtra("selectedcoupon");
                    offlineCoupons = (ArrayList<Coupon>) intent
                            .getSerializableExtra("selectedcouponoffline");
                } else if (couponType.equals("1")) {
                    offlineCoupons = (ArrayList<Coupon>) intent
                            .getSerializableExtra("selectedcouponoffline");
                    selectedCouponIds = new ArrayList<String>();
                }
            } else {
                selectedCouponIds = new ArrayList<String>();
                offlineCoupons = new ArrayList<Coupon>();
            }
            Logger.e(logTag, " coupon_type = " + couponType + " card_id = "
                    + cardId);
            // 初始价格
            defaultCalculate = (Calculate) intent
                    .getSerializableExtra("calculate");
            if (defaultCalculate != null) {
                // Shows the starting prices immediately, before any tab logic runs.
                showPrices(defaultCalculate);
            }
        }

        // Selects the starting tab. setTabStatus also refreshes the price and confirm label for
        // that tab. When couponType is empty, neither runs here.
        if (StringUtils.isNotEmpty(couponType)) {
            if (couponType.equals("0")) {
                pageIndicator.setCurrentItem(0);
                setTabStatus(0);
            } else if (couponType.equals("1")) {
                pageIndicator.setCurrentItem(1);
                setTabStatus(1);
            } else {
                pageIndicator.setCurrentItem(0);
                setTabStatus(0);
            }
        }

        // The listener is attached only after the starting page is set, so that setup does not
        // trigger it.
        pageIndicator.setOnPageChangeListener(new CouponPagerChangeListener(
                this));
        // Restores the "确认" label when the visible page already has a selection from the intent.
        // Otherwise the label keeps its layout text.
        if (selectedCouponIds != null && selectedCouponIds.size() > 0) {
            // 选择了活动优惠券 再选线下活动时 应该显示确定
            if (viewPager.getCurrentItem() == 0) {
                confirmText.setText("确认");
            }
        }

        if (offlineCoupons != null && offlineCoupons.size() > 0) {
            // 选择了线下优惠券 再选活动优惠活动 应该显示确定
            if (viewPager.getCurrentItem() == 1) {
                confirmText.setText("确认");
            }
        }
    }

    /**
     * Sets the confirm label from the current page's selection, then shows the given prices. Page
     * 0 reads the activity adapter's selectedCoupons, and page 1 looks for any coupon with
     * isSelected set. A missing adapter, list or selection gives "放弃使用". onClick later tests this
     * exact text, so the strings must stay in sync.
     */
    public void refreshCalculate(Calculate calculate) {
        int viewPagerItem = viewPager.getCurrentItem();
        if (viewPagerItem == 0) {
            if (activityCouponFragment.couponAdapter != null) {
                if (activityCouponFragment.couponAdapter.selectedCoupons != null) {
                    if (activityCouponFragment.couponAdapter.selectedCoupons.size() > 0) {
                        confirmText.setText("确认");
                    } else {
                        confirmText.setText("放弃使用");
                    }
                } else {
                    confirmText.setText("放弃使用");
                }
            } else {
                confirmText.setText("放弃使用");
            }
        } else if (viewPagerItem == 1) {
            // 已选择现劵
            if (offlineCouponFragment.coupons != null) {
                boolean _isSelected = false;
                for (int i = 0; i < offlineCouponFragment.coupons.size(); i++) {
                    if (offlineCouponFragment.coupons.get(i).isSelected) {
                        _isSelected = true;
                        break;
                    }
                }
                if (_isSelected) {
                    confirmText.setText("确认");
                } else {
                    confirmText.setText("放弃使用");
                }
            } else {
                confirmText.setText("放弃使用");
            }
        }
        showPrices(calculate);
    }

    /**
     * Always shows the total. The ticket and extras lines and the reminder icon are hidden only
     * when formatPrice returns "0" for the handle fee, goods price and coupon subsidy alike.
     * Otherwise the extras line lists only the non-zero parts, for example "+小吃¥12-优惠¥5" when the
     * fee is zero.
     */
    private void showPrices(Calculate calculate) {
        if (calculate != null) {
            String totalPrice = StringUtils.formatPrice(calculate.total_price);
            String ticketprice = StringUtils.formatPrice(calculate.ticket_price_and_coupon_subsidy);
            String snackprice = StringUtils.formatPrice(calculate.goods_price);
            String chargepirce = StringUtils.formatPrice(calculate.handle_fee);
            String couponSubsidy = StringUtils.formatPrice(calculate.coupon_total_subsidy);
            totalPriceText.setText("¥" + totalPrice);
            if (StringUtils.isNotEmpty(chargepirce)
                    && chargepirce.equals("0")
                    && StringUtils.isNotEmpty(snackprice)
                    && snackprice.equals("0")
                    && StringUtils.isNotEmpty(couponSubsidy)
                    && couponSubsidy.equals("0")) {
                remindImage.setVisibility(View.GONE);
                ticketPriceText.setVisibility(View.GONE);
                snackPriceText.setVisibility(View.GONE);
            } else {
                remindImage.setVisibility(View.VISIBLE);
                ticketPriceText.setVisibility(View.VISIBLE);
                snackPriceText.setVisibility(View.VISIBLE);
                ticketPriceText.setText("电影票¥"
                        + StringUtils.formatPrice(ticketprice));
                StringBuilder sbAllprice = new StringBuilder();
                if (!snackprice.equals("0")) {
                    sbAllprice.append("+小吃¥" + StringUtils.formatPrice(snackprice));
                }
                if (!couponSubsidy.equals("0")) {
                    sbAllprice.append("-优惠¥" + StringUtils.formatPrice(couponSubsidy));
                }
                if (!chargepirce.equals("0")) {
                    sbAllprice.append("+手续费¥" + StringUtils.formatPrice(chargepirce));
                }
                Logger.e("setOrderConfirmCoupon", " -----------sbAllprice = "
                        + sbAllprice);
                snackPriceText.setText(sbAllprice.toString());
            }
        }
    }

    protected void setupExtra() {
    }

    protected void applyTextStyles() {
        AppColors.applyBackgroundDrawable(confirmText, 12, false, 6);
        AppColors.applyTextColor(ticketPriceText, 14);
        AppColors.applyTextColor(snackPriceText, 14);
        AppColors.applyTextColor(totalPriceText, 11);
        AppColors.applyTextColor(confirmText, 13);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through finishWithCouponResult, so a result is always set
        // before closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithCouponResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish() so the theme's close animation replaces the default
        // transition.
        overridePendingTransition(enterAnimResId, exitAnimResId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // btn1 and btn3 move the pager to page 0 and page 1. The indicator's page-change listener
        // then handles the tab state.
        if (id == R.id.btn1) {
            viewPager.setCurrentItem(0, true);
        } else if (id == R.id.btn3) {
            viewPager.setCurrentItem(1, true);
        } else if (id == R.id.order_payment_card_confirm) {
            Intent finishIntent = new Intent();
            int item = viewPager.getCurrentItem();
            String buttonText = confirmText.getText().toString();
            // When the label reads "放弃使用", the button means give up rather than confirm. On page
            // 1, a dialog asks first if the intent's offline list has a selected coupon. Otherwise
            // the activity finishes with no result set.
            if (StringUtils.isNotEmpty(buttonText) && buttonText.equals("放弃使用")) {
                if (item == 1) {// 放弃使用标识线下优惠券
                    if (null != offlineCoupons && offlineCoupons.size() > 0) {
                        int len = offlineCoupons.size();
                        Logger.e(logTag, " size = " + len
                                + " selectedCouponsOffLine = "
                                + offlineCoupons);
                        boolean isSelectedCouponsOffLine = false;
                        for (int i = 0; i < len; i++) {
                            if (offlineCoupons.get(i).isSelected) {
                                isSelectedCouponsOffLine = true;
                                break;
                            }
                        }
                        Logger.e(logTag, " isSelectedCouponsOffLine = "
                                + isSelectedCouponsOffLine);
                        if (isSelectedCouponsOffLine) {
                            final ConfirmDialog confirmDialog = new ConfirmDialog(
                                    this);
                            confirmDialog.show();
                            confirmDialog.setMessage("是否放弃使用优惠券").confirmButton
                                    .setOnClickListener(new CouponDialogConfirmListener(
                                            this, confirmDialog));
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                } else if (item == 0) { // 放弃使用标识活动优惠券
                    // On the activity page, giving up returns at once with giveup=true.
                    finishGiveUp(0);
                }
            } else { // 选择优惠券确定
                // 默认值初始化
                if (discountCalculate == null) {
                    // Confirm path: compute discountCalculate from the current page, attach it as
                    // "calculate" and finish with RESULT_OK.
                    discountCalculate = new Calculate();
                }
                Logger.e(logTag, " curItem = " + item);
                if (item == 0) { // 处理活动优惠券
                    // Activity and offline coupons exclude each other. If any offline coupon is
                    // still selected, the dialog's CouponApplyClickListener receives finishIntent,
                    // and this method returns without finishing.
                    if (offlineCouponFragment.coupons != null) {
                        int size = offlineCouponFragment.coupons.size();
                        for (int i = 0; i < size; i++) {
                            if (offlineCouponFragment.coupons.get(i).isSelected) {
                                // 使用活动优惠券将放弃使用线下优惠券
                                final ConfirmDialog confirmDialog = new ConfirmDialog(
                                        this);
                                confirmDialog.show();
                                confirmDialog.setMessage("使用活动优惠券将放弃使用线下优惠券");
                                confirmDialog.confirmButton
                                        .setOnClickListener(new CouponApplyClickListener(
                                                this, confirmDialog,
                                                finishIntent));
                                return;
                            }
                        }
                    }
                    // If the activity adapter has selected coupons, that page's calculation is
                    // used. Otherwise the starting price is used with coupon_type 0.
                    if (activityCouponFragment.couponAdapter.selectedCoupons.size() > 0) {
                        applyPlatformCoupon(finishIntent);
                    } else {
                        applyDefaultCalculate(finishIntent, 0);
                    }
                } else {
                    boolean isCouponOffLineSelected = false; // 处理线下优惠券
                    int size = offlineCouponFragment.coupons.size();
                    // When the offline list is empty or nothing in it is selected, the starting
                    // price is used with coupon_type 1.
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            if (offlineCouponFragment.coupons.get(i).isSelected) {
                                isCouponOffLineSelected = true;
                                break;
                            }
                        }
                        if (isCouponOffLineSelected) {
                            // 已选择现劵
                            applyOfflineCoupon(finishIntent);
                        } else {
                            applyDefaultCalculate(finishIntent, 1);
                        }
                        Logger.e(logTag,
                                " isCouponOffLineSelected = "
                                        + isCouponOffLineSelected);
                    } else {
                        applyDefaultCalculate(finishIntent, 1);
                    }
                }
                finishIntent.putExtra("calculate", discountCalculate);
                Logger.e(logTag, " discountPrice = " + discountCalculate);
                setResult(Activity.RESULT_OK, finishIntent);
                finish();
            }
        }
    }

    /**
     * Returns giveup=true. Both branches attach the same extras, and only coupon_type differs by
     * item.
     */
    void finishGiveUp(int item) {
        Intent finishIntent;
        finishIntent = new Intent();
        finishIntent.putExtra("giveup", true);
        if (item == 1) {
            finishIntent.putStringArrayListExtra("selectedcoupon",
                    selectedCouponIds);
            finishIntent.putExtra("selectedcouponoffline",
                    (Serializable) offlineCouponFragment.coupons);

        } else {
            finishIntent.putStringArrayListExtra("selectedcoupon",
                    selectedCouponIds);
            finishIntent.putExtra("selectedcouponoffline",
                    (Serializable) offlineCouponFragment.coupons);
        }
        finishIntent.putExtra("coupon_type", item);
        setResult(Activity.RESULT_OK, finishIntent);
        finish();
    }

    /**
     * 选择现场优惠券
     */
    private void applyOfflineCoupon(Intent finishIntent) {
        // Takes the offline fragment's calculation when it exists. Otherwise it keeps the current
        // discountCalculate, which onClick created if it was null.
        if (offlineCouponFragment.calculate != null) {
            discountCalculate = offlineCouponFragment.calculate;
        }
        discountCalculate.coupon_type = 1;
        finishIntent.putExtra("selectedcouponoffline",
                (Serializable) offlineCouponFragment.coupons);
    }

    /**
     * 选择平台优惠券
     */
    void applyPlatformCoupon(Intent finishIntent) {
        // Same fallback as applyOfflineCoupon, using the activity fragment's calculation.
        if (activityCouponFragment.calculate != null) {
            discountCalculate = activityCouponFragment.calculate;
        }
        discountCalculate.coupon_type = 0;
        // onClick calls it only when it found selected coupons, so this check passes there. From
        // CouponApplyClickListener it may run with none, and then no coupon extras are added.
        int size = activityCouponFragment.couponAdapter.selectedCoupons.size();
        if (size > 0) {
            // The result carries only the coupon ids, not the coupon objects.
            ArrayList<String> selectedCoupons = new ArrayList<String>();
            for (int i = 0; i < size; i++) {
                selectedCoupons
                        .add(activityCouponFragment.couponAdapter.selectedCoupons.get(i).id);
            }
            finishIntent.putStringArrayListExtra("selectedcoupon",
                    selectedCoupons);
            finishIntent.putExtra("selectedcouponoffline",
                    (Serializable) offlineCouponFragment.coupons);
            Logger.e(logTag, " selectedCoupons = " + selectedCoupons);
        }
    }

    /**
     * 设置默认值
     */
    void applyDefaultCalculate(Intent finishIntent, int item) {
        // Assigns the starting Calculate object itself, so setting coupon_type here also changes
        // defaultCalculate. An empty "selectedcoupon" list tells the caller that no activity
        // coupon is applied.
        discountCalculate = defaultCalculate;
        discountCalculate.coupon_type = item;
        finishIntent.putStringArrayListExtra("selectedcoupon",
                new ArrayList<String>());
        finishIntent.putExtra("selectedcouponoffline",
                (Serializable) offlineCouponFragment.coupons);
        Logger.e(logTag, " setDefaultValue ================== ");
    }

    /**
     * Highlights the chosen tab (colour 12, the other tab 16) and picks the prices to show. A
     * fragment's own calculation wins when present. On page 1 without one, the starting price is
     * shown only if the intent's offline list had a selected coupon; otherwise the non-member
     * price is shown.
     */
    void setTabStatus(int position) {
        Logger.e(logTag, " setStatus  p= " + position);
        if (position == 0) {
            AppColors.applyTextColor(firstTabButton, 12);
            AppColors.applyTextColor(secondTabButton, 16);
            if (activityCouponFragment != null
                    && activityCouponFragment.calculate != null) {
                refreshCalculate(activityCouponFragment.calculate);
            } else {
                // Without a card and without selected coupons the non-member price is shown
                boolean isAddNonMemberCalculate = false;
                if (!StringUtils.isNotEmpty(cardId)) {
                    if (selectedCouponIds == null) {
                        isAddNonMemberCalculate = true;
                    } else {
                        if (selectedCouponIds.size() <= 0) {
                            isAddNonMemberCalculate = true;
                        }
                    }
                }
                if (isAddNonMemberCalculate) {
                    refreshDisplayPrice();
                } else {
                    refreshCalculate(defaultCalculate);
                }
            }
        } else if (position == 1) {
            AppColors.applyTextColor(firstTabButton, 16);
            AppColors.applyTextColor(secondTabButton, 12);
            // 线下
            if (offlineCouponFragment != null
                    && offlineCouponFragment.calculate != null) {
                refreshCalculate(offlineCouponFragment.calculate);
            } else {
                if (offlineCoupons != null && offlineCoupons.size() > 0) {
                    // 判断之前是否选中线下优惠券
                    int size = offlineCoupons.size();
                    boolean isSelectedOfffLine = false;
                    for (int i = 0; i < size; i++) {
                        if (offlineCoupons.get(i).isSelected) {
                            isSelectedOfffLine = true;
                            break;
                        }
                    }
                    if (isSelectedOfffLine) {
                        refreshCalculate(defaultCalculate);
                    } else {
                        refreshDisplayPrice();
                    }
                } else {
                    refreshDisplayPrice();
                }
            }
        }
    }

    /**
     * Builds the non-member total as ticket + (goods + fee). Goods come from the starting price,
     * so both views show the same snacks. For example, ticket "60", goods "12" and fee "3" give
     * 15.0 inside, then the total "75.0". Without both calculations or goods, nonMemberCalculate
     * is shown unchanged.
     */
    public void refreshDisplayPrice() {
        if (nonMemberCalculate != null && defaultCalculate != null
                && StringUtils.isNotEmpty(defaultCalculate.goods_price)) {
            nonMemberCalculate.goods_price = defaultCalculate.goods_price;
            nonMemberCalculate.total_price = addPrices(
                    nonMemberCalculate.ticket_price_and_coupon_subsidy,
                    addPrices(nonMemberCalculate.goods_price,
                            nonMemberCalculate.handle_fee) + "")
                    + "";
        }
        refreshCalculate(nonMemberCalculate);
    }

    /**
     * double 相加
     * 
     * @param arg1
     *            arg1 被加数
     * @param arg2
     *            arg2 加数
     * @return double 相加的和
     */
    public static double addPrices(String arg1, String arg2) {
        // The BigDecimal string constructor throws NumberFormatException for text that is not a
        // decimal number, including an empty string. Summing as BigDecimal avoids binary rounding
        // before the final conversion to double.
        BigDecimal big1 = new BigDecimal(arg1);
        BigDecimal big2 = new BigDecimal(arg2);
        return big1.add(big2).doubleValue();

    }

    /**
     * Shows both counts on the activity coupon tab, or the plain title when both are zero.
     */
    public void updateTabButtonText(int usableCount, int totalCount) {
        // For example, (2, 5) gives "活动优惠券( 2/5 )", and (0, 0) gives the bare title.
        if (usableCount == 0 && totalCount == 0) {
            firstTabButton.setText("活动优惠券");
        } else {
            firstTabButton.setText("活动优惠券" + "( " + usableCount + "/"
                    + totalCount + " )");
        }
    }
}
