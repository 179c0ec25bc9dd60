/*
 * Runs a bottom sheet on the order confirmation screen where the user picks either coupons or a
 * member card to pay with, and keeps the resulting prices in sync with OrderConfirmActivity. The
 * constructor looks up every view inside the given layout and routes their clicks to one onClick,
 * which branches on view id and on the current mode (coupon panel visible or not) and cardStatus.
 * In the coupon flow, selectCoupon and the add button build a comma-separated list of coupon
 * numbers and send it to OrderApi.calculatePrice through couponListener; confirming copies the
 * coupon price fields into activity.couponCalculate. In the card flow, setCardList stacks card
 * views, queryCardInfo asks for a price through cardListener, and updateCardState turns showCanUse
 * and onlinePayFlag into a cardStatus that fixes the confirm button's text and action. The price
 * and flag fields are shared between the listeners that fill them and payWithCard or the coupon
 * confirm that hands them to the activity.
 */
package app.ui.flow;

import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.color.AppColors;
import com.jalladex.custom.entity.Calculate;
import com.jalladex.custom.entity.Coupon;
import com.jalladex.custom.net.entity.MemberCard;
import com.jalladex.custom.net.entity.Order;
import com.jalladex.custom.ui.DialogUtil;
import com.jalladex.custom.ui.activity.order.OrderConfirmActivity;
import com.jalladex.custom.ui.widget.ConfirmDialog;

import api.HttpClient;
import api.OrderApi;
import app.coupon.CardItemView;
import app.coupon.PayCouponAdapter;
import stats.PageTracker;
import util.Logger;
import utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One listener object serves every clickable view registered in initViews, so adding a new button
 * means both registering it there and adding an id branch to onClick.
 */
public class PayBottomDialog implements View.OnClickListener
{
    // 底部弹出布局 根view
    RelativeLayout		dialogView;

    /**
     * Tapping it always closes the sheet; in coupon mode it also puts the coupon ticks back to the
     * last confirmed selection.
     */
    private ImageView		backgroundImage;			// 背景布局
	// 支付卡部分
    private RelativeLayout payRootLayout;						// 支付卡及优惠券部分layout
    private LinearLayout cardLayout;							// 支付卡item容器
    private ImageView noCardAddImage;							// 没有卡 显示添加小卡
    private LinearLayout passwordLayout;						// 支付密码布局
    private TextView		confirmButton;							// 确认按钮
    private ImageView		addCardButton;							// 添加会员卡按钮
    private LinearLayout	couponLayout;							// 优惠券布局
    private LinearLayout	rechargeLayout;						// 充值布局
    private TextView originalPriceText, subsidyPriceText, ticketPriceText, allPriceText;	// 支付价格布局
    private TextView		selectCardCouponText;					// 标题文字
    private TextView couponAddButton;							// 添加优惠券按钮
    ListView couponList;									// 优惠券列表
    EditText				couponInput;							// 优惠券号码填写

    /**
     * Each card view added here gets its list index as view id, which toggleCardPanel later uses
     * to find and re-show the cards.
     */
    public RelativeLayout	cardParent;							// 支付卡item容器
    private ScrollView		cardScroll;							// 支付卡滚动容器
    private View			boundCardLayout;					// 绑定支付卡布局

    /**
     * Starts true; refreshConfirmButton recomputes it from the coupon ticks. On confirm in coupon
     * mode, true applies the coupons and false asks whether to give them up.
     */
    boolean				couponSelected = true;

    private ImageView		remindImage;							// 提示图片
    LinearLayout			priceLayout;							// 价格布局

    FrameLayout			defaultLayout;							// 切换支付卡布局容器
    TextView				rechargeButton;							// 充值卡充值按钮
    private LinearLayout	rechargeDialogLayout;					// 充值提示布局

    private String			logTag = "PayBottomDialog";

    // 底弹窗依赖的主容器
    OrderConfirmActivity	activity;

    // 优惠券 adapter
    PayCouponAdapter			couponAdapter = null;

    // 选中的优惠券列表
    public List<Coupon>		selectedCoupons = new ArrayList<Coupon>();

    Handler				handler;

    // 输入后正在查询的优惠券号码
    String				pendingCouponNumber;

    private String			pendingTip;

    // 当前优惠券请求是否由输入券号发起
    public boolean			couponRequesting;

    // 底部支付总价
    String					totalPrice;
    /**
     * Card-flow goods price, copied into cardCalculate.goods_price by payWithCard, whereas
     * goodsPrice feeds the coupon flow and the price display.
     */
    String					originalGoodsPrice;
    String					goodsPrice;			// 卖品总价
    /**
     * Card-flow fee copied into cardCalculate.handle_fee; the coupon flow uses handleFeeCoupon
     * instead.
     */
    String handleFee;					// 手续费
    /**
     * Card-flow value copied into cardCalculate.ticket_price_and_coupon_subsidy by payWithCard.
     */
    String ticketPriceSubsidy;			// 电影票价
    /**
     * Coupon-flow values from the last coupon price calculation; confirming in coupon mode copies
     * them into activity.couponCalculate.
     */
    String handleFeeCoupon;
    String discountTicketCoupon;
    /**
     * Total after coupons; while it is empty, confirm in coupon mode just closes the sheet instead
     * of applying anything.
     */
    String discountMoneyCoupon;
    /**
     * updatePrices overwrites this with its formatted form, and payWithCard later passes that
     * stored value on as coupon_total_subsidy.
     */
    String					couponTotalSubsidy = "0";	// 优惠金额

    String					cardPayInfo;
    String					couponPayInfo;
    String					extraPayInfo;

    boolean payDone = true;

    // 包含可用优惠券列表
    public List<Coupon>	coupons;

    // 会员卡信息列表
    List<MemberCard>		cardList = new ArrayList<MemberCard>();

    /**
     * Only setCardStatus writes it, and that call also sets the confirm button text, so button
     * label and confirm action stay paired.
     */
    public int				cardStatus = -1;									// 会员卡状态，默认 -1。1 选择会员卡 2 不支持本场次
                                                                            // 3、5 使用会员卡 4 放弃使用

    public MemberCard		selectedCard	= new MemberCard();				// 选中的会员卡
    /**
     * A null value makes updateCardState show the add-card state; addCardViews and saveDefaultCard
     * set it.
     */
    public MemberCard		defaultCard;										// 默认会员卡

    /**
     * Passed through unchanged as cardCalculate.card_pay_verify when paying by card.
     */
    String					cardPayVerify;										// 会员卡支付校验参数

    /**
     * While it is "0", the recharge button does nothing; payWithCard also writes it onto
     * selectedCard.show_can_use before handing the card to the activity.
     */
    String					showCanUse = "0";									// 会员卡是否支持本场次，"0" 不支持
    String					rechargeFlag;										// "1" 显示充值按钮
    String					promoInfo;											// 会员优惠提示 member_promo_warning
    String					cardBalance;											// 会员卡余额 card_balance
    String					rechargeMoney;											// 需充值金额 recharge_money
    /**
     * promoId and subsidyType go into cardCalculate, couponPromoId into couponCalculate; each
     * defaults to "0" until a calculation supplies another value.
     */
    String					promoId = "0";
    String					subsidyType = "0";
    String					couponPromoId = "0";

    boolean				cardsLoaded = false;
    public boolean			cardPanelVisible = true;							// 会员卡选择列表是否可见

    /**
     * Overwritten in addCardViews with card height times cardRatio, so this starting value does
     * not reach the layout.
     */
    private int				cardSpacing = 180;									// 初始化卡片之间的间距
    /**
     * Upper bound on card overlap as a share of card height; a 300px card gives at most (int)
     * 101.1 = 101px between card tops.
     */
    private float			cardRatio = 0.337F;									// 初始化卡片之间的间距比例
    private int				cardAnimIndex = 0;									// 卡片动画起始下标
    /**
     * Set in initViews to 400dp in pixels; addCardViews spreads the stacked cards over this
     * height.
     */
    private int				cardAreaHeight;										// 卡片区域高度
    /**
     * Length in milliseconds of each card's slide in animateCards.
     */
    private int				animDuration = 200;									// 单次卡片动画处理时间
    public CardItemView	cardItemView = null;								// 卡片 view

    /**
     * "1" leads updateCardState to status 5 and "0" to status 3; it is compared with equals there
     * once a default card exists and showCanUse is not "0", so it has to be set by then.
     */
    public String			onlinePayFlag;										// 是否可以用第三方支付

    public Order			order;

    /**
     * dialogView must contain the background image and rl_pay_card_and_quan with all the ids
     * looked up in initViews, or the casts and listener calls there fail.
     */
    public PayBottomDialog(OrderConfirmActivity activity, RelativeLayout dialogView, Handler handler)
    {
        this.dialogView = dialogView;
        this.activity = activity;
        this.handler = handler;
        // Starts as an empty Order so the field is non-null from construction on.
        order = new Order();
        // get ui
        initViews();
    }

    /**
     * Almost every view is searched inside payRootLayout, so these ids must be descendants of
     * rl_pay_card_and_quan, not just of dialogView.
     */
    private void initViews()
    {
        // Converted once from 400dp so the card stacking math works in pixels for this screen
        // density.
        cardAreaHeight = ScreenUtils.dip2px(activity, 400F);

        backgroundImage = (ImageView) dialogView.findViewById(R.id.iv_dialog_bg);
        payRootLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_pay_card_and_quan);

        noCardAddImage = (ImageView) payRootLayout.findViewById(R.id.nocard_add);
        cardScroll = (ScrollView) payRootLayout.findViewById(R.id.sv_card);
        addCardButton = (ImageView) payRootLayout.findViewById(R.id.iv_maddcard);
        remindImage = (ImageView) payRootLayout.findViewById(R.id.iv_dialog_remind);
        rechargeDialogLayout = (LinearLayout) payRootLayout.findViewById(R.id.rl_pay_recharge_dialog);

        priceLayout = (LinearLayout) payRootLayout.findViewById(R.id.ll_dialog_price);
        ticketPriceText = (TextView) payRootLayout.findViewById(R.id.tv_ticket_price);
        originalPriceText = (TextView) payRootLayout.findViewById(R.id.tv_ticket_yuanjia);
        subsidyPriceText = (TextView) payRootLayout.findViewById(R.id.tv_ticket_xiaochi);
        allPriceText = (TextView) payRootLayout.findViewById(R.id.tv_all_price);
        rechargeButton = (TextView) payRootLayout.findViewById(R.id.order_payment_card_recharge);

        selectCardCouponText = (TextView) payRootLayout.findViewById(R.id.tv_select_card_coupon);
        confirmButton = (TextView) payRootLayout.findViewById(R.id.order_payment_card_confirm);

        boundCardLayout = payRootLayout.findViewById(R.id.order_payment_card_has_bind_layout);
        cardLayout = (LinearLayout) payRootLayout.findViewById(R.id.ll_card);
        cardParent = (RelativeLayout) payRootLayout.findViewById(R.id.ll_card_parent);

        passwordLayout = (LinearLayout) payRootLayout.findViewById(R.id.layout_pwd);

        defaultLayout = (FrameLayout) payRootLayout.findViewById(R.id.ll_default);
        rechargeLayout = (LinearLayout) payRootLayout.findViewById(R.id.ll_pay_recharge);
        couponLayout = (LinearLayout) payRootLayout.findViewById(R.id.ll_coupon);
        couponList = (ListView) payRootLayout.findViewById(R.id.lv_coupon);
        couponInput = (EditText) payRootLayout.findViewById(R.id.order_payment_coupon_input);
        couponAddButton = (TextView) payRootLayout.findViewById(R.id.order_payment_coupon_add_btn);

        // Eight views route to onClick; a view not registered here gets no click handling even if
        // onClick has a branch for its id.
        defaultLayout.setOnClickListener(this);
        backgroundImage.setOnClickListener(this);
        noCardAddImage.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
        addCardButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        couponAddButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);

        // Runs last because it styles views that must already be looked up.
        applyTheme();
    }

    /**
     * 应用配置的颜色主题
     */
    private void applyTheme() {
        // The same background call with 12, false, 6 follows every confirm button text change in
        // the coupon path; setCardStatus passes 7 instead for card states 1 and 2.
        AppColors.applyBackgroundDrawable(confirmButton, 12, false, 6);
        // 按主题修改文字颜色
        AppColors.applyPrimaryBoldStyle(rechargeButton);
        AppColors.applyPrimaryTextStyle(couponAddButton);
        couponInput.setTextColor(AppColors.getDefaultTextColor());
        AppColors.applyNavBackground(couponInput);
        AppColors.applyTextColor(ticketPriceText, 14);
        AppColors.applyTextColor(originalPriceText, 14);
        AppColors.applyTextColor(subsidyPriceText, 14);

        AppColors.applyTextColor(allPriceText, 11);
        AppColors.applyTextColor(confirmButton, 13);
        AppColors.applyTextColor(rechargeButton, 12);
    }

    /**
     * 显示底部弹窗，isShowCard 为 true 显示会员卡列表，否则显示优惠券列表
     */
    public void show(boolean isShowCard)
    {
        // The root is made visible before the entering animation starts, so the slide-in is seen.
        dialogView.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.share_dialog_in_anim);

        // Card mode clears all card views, so setCardList or addCardViews has to run again
        // afterwards to show cards.
        if (isShowCard)
        {
            selectCardCouponText.setText("选择会员卡");

            cardParent.removeAllViews();

            cardScroll.setVisibility(View.VISIBLE);
            couponLayout.setVisibility(View.GONE);
            addCardButton.setVisibility(View.GONE);
            defaultLayout.setVisibility(View.GONE);

            // Only card mode attaches a listener to the entering animation; coupon mode starts it
            // without one.
            anim.setAnimationListener(new HideOnAnimationEndListener(this));

        }
        else
        {
            rechargeButton.setVisibility(View.GONE);
            selectCardCouponText.setText("添加优惠券");
            couponLayout.setVisibility(View.VISIBLE);
            noCardAddImage.setVisibility(View.GONE);

            cardScroll.setVisibility(View.GONE);
            addCardButton.setVisibility(View.GONE);

            // Redraws the coupon price breakdown from the last coupon calculation; if
            // discountMoneyCoupon is still null, updatePrices changes nothing.
            updatePrices(discountMoneyCoupon, discountTicketCoupon, goodsPrice, handleFeeCoupon, false);
            // Button choice: any ticked coupon gives "use coupon"; coupons with none ticked give
            // "use coupon" or "放弃使用" by couponSelected; no coupons at all give cancel with the
            // price area hidden.
            if (hasSelectedCoupon())
            {
                priceLayout.setVisibility(View.VISIBLE);
                confirmButton.setText(activity.getResources().getString(R.string.order_list_user_coupon));
                Log.e("queren22222222222", "22222222222");
                AppColors.applyBackgroundDrawable(confirmButton, 12, false, 6);
            }
            else
            {
                if (this.coupons != null && coupons.size() > 0)
                {
                    priceLayout.setVisibility(View.VISIBLE);
                    if (couponSelected)
                    {
                        confirmButton.setText(activity.getResources().getString(R.string.order_list_user_coupon));
                    }
                    else
                    {
                        confirmButton.setText("放弃使用");
                    }
                    Log.e("queren111111111", "11111111");
                    AppColors.applyBackgroundDrawable(confirmButton, 12, false, 6);
                }
                else
                {
                    priceLayout.setVisibility(View.GONE);
                    confirmButton.setText(activity.getResources().getString(R.string.common_cancel));
                    AppColors.applyBackgroundDrawable(confirmButton, 12, false, 6);
                }
            }
        }

        // Started after both branches so the card-mode listener is already attached when the
        // animation begins.
        payRootLayout.startAnimation(anim);

    }

    /**
     * 优惠券布局显示状态
     */
    void setCouponViewVisibility(int visibility)
    {
        // Visibility of the coupon layout is what hide and onClick read to tell coupon mode from
        // card mode.
        couponLayout.setVisibility(visibility);
    }

    /**
     * 清除已选优惠券（本弹窗与订单页）
     */
    void clearCoupons()
    {
        // Unticks every coupon, empties both this sheet's and the activity's selected lists, and
        // refreshes the adapter if one exists; a null coupon list or adapter is skipped.
        if (coupons != null)
        {
            for (int i = 0; i < coupons.size(); i++)
            {
                coupons.get(i).isSelected = false;
            }
        }
        selectedCoupons.clear();
        if (activity.selectedCoupons != null)
        {
            activity.selectedCoupons.clear();
        }
        if (couponAdapter != null)
        {
            couponAdapter.notifyDataSetChanged();
        }
    }

    /**
     * hide dialog
     */
    public void hide()
    {
        Log.e("hide", "hide111111111111");
        // The card panel flag is reset to true only when closing from card mode; closing the
        // coupon panel leaves it as it was.
        if (couponLayout.getVisibility() != View.VISIBLE)
        {
            cardPanelVisible = true;
        }
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.share_dialog_out_anim);
        payRootLayout.startAnimation(anim);

        // The leaving animation's listener handles what happens after the slide-out.
        anim.setAnimationListener(new HideAnimListener(this));
    }

    @Override
    public void onClick(View v)
    {

        // Dispatch is by id, and several branches also depend on whether the coupon layout is
        // visible, which is how the sheet knows its current mode.
        int id = v.getId();
        // 背景点击
        if (id == R.id.iv_dialog_bg)
        {
            // Coupon mode: closing by the background discards unconfirmed tick changes. With
            // coupons A, B, C, confirmed [B], and A and C ticked, afterwards only B is ticked.
            if (couponLayout.getVisibility() == View.VISIBLE)
            {
                hide();
                // No coupons means there are no ticks to restore.
                if (coupons == null || coupons.size() == 0)
                {
                }
                else if ( (selectedCoupons == null || selectedCoupons.size() == 0))
                {
                    for (int i = 0; i < coupons.size(); i++)
                    {
                        coupons.get(i).isSelected = false;
                        couponSelected = false;
                    }
                    // With no confirmed coupons every tick is cleared and couponSelected ends
                    // false; couponAdapter has to be set whenever the coupon list is non-empty.
                    couponAdapter.notifyDataSetChanged();
                }
                else
                {
                    Log.e("selectedCoupons", selectedCoupons.size() + "");
                    for (int j = 0; j < coupons.size(); j++)
                    {
                        coupons.get(j).isSelected = false;
                        for (int i = 0; i < selectedCoupons.size(); i++)
                        {
                            // Coupons are matched by quanNum, so a confirmed coupon stays ticked
                            // even if the list holds a different object with the same number.
                            if (selectedCoupons.get(i).quanNum.equals(coupons.get(j).quanNum))
                            {
                                coupons.get(j).isSelected = true;
                                couponSelected = true;
                            }
                        }

                    }
                    couponAdapter.notifyDataSetChanged();

                }

                if (coupons != null && coupons.size() != 0)
                {
                    // Resets the pending coupon total to the activity's order price text minus its
                    // first character, so a later confirm starts from the price the order page
                    // shows.
                    discountMoneyCoupon = activity.getOrderPriceText().substring(1);
                }

                Log.e("hide()", "hide()222222222222");
            }
            else
            {
                hide();
            }
        }
        else if (id == R.id.nocard_add)
        {// 添加卡点击

            // Both add-card views open the same bind screen and record the same ADD_CARD tracking
            // event.
            ActivityNavigator.openBindMemberCard(activity, false, true);

            PageTracker.onEvent(activity, PageTracker.ADD_CARD);

        }
        else if (id == R.id.iv_maddcard)
        {// 添加卡点击
            ActivityNavigator.openBindMemberCard(activity, false, true);

            PageTracker.onEvent(activity, PageTracker.ADD_CARD);
        }
        else if (id == R.id.ll_default)
        {// 显示会员卡列表
            Logger.e("onClick", "ll_default-------------------------------------");
            toggleCardPanel();
        }
        else if (R.id.order_payment_card_confirm == id)
        {
            // Coupon mode confirm; otherwise the action depends on cardStatus.
            if (couponLayout.getVisibility() == View.VISIBLE)
            {

                // No coupon calculation has produced a total yet, so there is nothing to apply.
                if (StringUtils.isEmpty(discountMoneyCoupon))
                {
                    hide();
                    Log.e("hide11111111", "hide11111111");

                }
                else
                {

                    // The activity's Calculate is created lazily and its coupon fields are
                    // overwritten on every confirm, including when the user then chooses to give
                    // up coupons.
                    if (activity.couponCalculate == null)
                    {
                        activity.couponCalculate = new Calculate();
                    }
                    activity.couponCalculate.total_price = discountMoneyCoupon;
                    activity.couponCalculate.ticket_price_and_coupon_subsidy = discountTicketCoupon;
                    activity.couponCalculate.goods_price = goodsPrice;
                    activity.couponCalculate.handle_fee = handleFeeCoupon;
                    activity.couponCalculate.promo_id = couponPromoId;
                    // onCouponsConfirmed runs before selectedCoupons is rebuilt, and
                    // applyCouponPrice gets the rebuilt list of ticked coupons in list order.
                    if (couponSelected)
                    {
                        activity.onCouponsConfirmed();

                        if (selectedCoupons != null && selectedCoupons.size() != 0)
                        {
                            selectedCoupons.clear();
                        }
                        for (int i = 0; i < coupons.size(); i++)
                        {
                            Log.e("coupons", coupons.get(i).isSelected + "");
                            if (coupons.get(i).isSelected)
                            {
                                selectedCoupons.add(coupons.get(i));
                            }
                        }

                        activity.applyCouponPrice(discountMoneyCoupon, discountTicketCoupon, goodsPrice, handleFeeCoupon, selectedCoupons, false);

                        hide();
                    }
                    else
                    {

                        final ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                        confirmDialog.show();
                        // With no coupon ticked, the user must confirm giving coupons up; the
                        // dialog's confirm button gets its own listener holding this sheet and the
                        // dialog.
                        confirmDialog.setMessage("您是否放弃使用优惠券").confirmButton.setOnClickListener(new AbandonCouponListener(this, confirmDialog));
                    }

                }

            }
            else
            {
                Logger.e("onClick", "cardStatus == " + cardStatus);
                // States 1 (choose card) and 2 (card not usable for this show) only close the
                // sheet.
                if (cardStatus == 1)
                { // 选择会员卡

                    Log.e("111111111111", "11111111111");
                    hide();

                }
                else if (cardStatus == 2)
                { // 不支持本场次

                    Log.e("222222222222222", "222222222222");
                    hide();
                }
                else if (cardStatus == 3)
                { // 直接使用 非 充值卡
                    // "余额不足" is the text updateCardBalanceState sets when the balance is below the
                    // total, so in that state the tap does nothing.
                    String currentText = confirmButton.getText().toString();
                    if (StringUtils.isNotEmpty(currentText) && currentText.equals("余额不足"))
                    {
                    }
                    else
                    {
                        // Switching to card payment while the activity holds selected coupons asks
                        // the user to pick coupons again; without coupons the card is applied at
                        // once.
                        if (activity.selectedCoupons != null && activity.selectedCoupons.size() > 0)
                        {
                            final ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                            confirmDialog.show();
                            confirmDialog.setMessage("优惠方式已发生改变，请重新选择优惠券").confirmButton.setOnClickListener(new ChangedCouponListener(this, confirmDialog));
                        }
                        else
                        {
                            payWithCard();
                        }
                    }
                }
                else if (cardStatus == 4)
                { // 有无会员卡
                    // State 4 ("放弃使用"): with no cards, or no card chosen on the order page, it
                    // only closes; otherwise it asks before dropping the card, with a different
                    // prompt if coupons are in use.
                    if (cardList == null || cardList.size() == 0)
                    {// 添加会员卡
                        hide();
                    }
                    else
                    {
                        if (!StringUtils.isNotEmpty(activity.selectedCardId))
                        {

                            hide();
                            return;
                        }

                        else
                        { // 不使用会员卡
                            if (activity.selectedCoupons != null && activity.selectedCoupons.size() > 0)
                            {
                                final ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                                confirmDialog.show();
                                confirmDialog.setMessage("优惠方式已发生改变，请重新选择优惠券").confirmButton.setOnClickListener(new ChangedCardListener(this, confirmDialog));
                                return;
                            }
                            else
                            {
                                final ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                                confirmDialog.show();
                                confirmDialog.setMessage("您是否放弃使用会员卡").confirmButton.setOnClickListener(new AbandonCardListener(this, confirmDialog));
                            }
                        }
                    }

                    // Reached after the abandon-card prompt; the no-card-id and changed-coupon
                    // paths return before it.
                    Log.e("hide====", "444444444");

                }
                else if (cardStatus == 5)
                {// 充值卡可能不能直接购买
                 // 去购买
                    Log.e("hide====", "555555555555");
                    // State 5 (card that also allows online payment) behaves like state 3 except
                    // that no balance check is made here.
                    if (activity.selectedCoupons != null && activity.selectedCoupons.size() > 0)
                    {
                        final ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                        confirmDialog.show();
                        confirmDialog.setMessage("优惠方式已发生改变，请重新选择优惠券").confirmButton.setOnClickListener(new ChangedCouponOnlinePayListener(this, confirmDialog));
                    }
                    else
                    {
                        payWithCard();
                    }
                }
            }
        }
        else if (id == R.id.order_payment_card_recharge)
        {// 充值卡 充值前往充值界面
         // 如果不支持本场次 不能充值
            if (!showCanUse.equals("0"))
            {

                ActivityNavigator.openCardRecharge(activity, selectedCard, "PAYBYCARD");

            }
        }
        else if (id == R.id.order_payment_coupon_add_btn)
        {
            // Blank input only shows a toast; the list is created when null so the duplicate check
            // can run.
            if (StringUtils.isNotEmpty(couponInput.getText().toString()))
            {
                if (coupons == null)
                {
                    coupons = new ArrayList<Coupon>();
                }
                String newNumber = couponInput.getText().toString();
                // A number already in the list, ticked or not, is rejected before any request is
                // made.
                if (hasCoupon(newNumber))
                {
                    ToastUtils.show("输入的券号已经存在，请输入其他券号");
                    return;
                }
                // Remembered with couponRequesting set true so the response can be tied to the
                // typed number; selectCoupon sets the flag false for tap-driven requests.
                pendingCouponNumber = newNumber;
                couponRequesting = true;
                activity.showLoading();

                // Sends the ticked coupon numbers plus the new one, so the price is computed for
                // the set the order takes.
                OrderApi.calculatePrice("0", activity.showInfo.show_id, activity.getSeatIds(), "", activity.getGoodsInfo(), joinCouponNumbers(newNumber), "",
                        couponListener);

            }
            else
            {
                ToastUtils.show("请输入券号");
            }
        }
    }

    /**
     * Copies the card-flow price fields into activity.cardCalculate (created lazily), records the
     * chosen card on the activity, then asks the activity to apply the card price before closing
     * the sheet.
     */
    final void payWithCard()
    {
        if (activity.cardCalculate == null)
        {
            activity.cardCalculate = new Calculate();
        }
        activity.cardCalculate.total_price = totalPrice;
        activity.cardCalculate.ticket_price_and_coupon_subsidy = ticketPriceSubsidy;
        activity.cardCalculate.goods_price = originalGoodsPrice;
        activity.cardCalculate.handle_fee = handleFee;
        activity.cardCalculate.can_buy_with_online_pay = onlinePayFlag;
        activity.cardCalculate.card_pay_verify = cardPayVerify;
        activity.cardCalculate.coupon_total_subsidy = couponTotalSubsidy;

        // selectedCard starts as an empty MemberCard, so its id can be read even if no card has
        // been picked.
        activity.selectedCardId = selectedCard.id;
        activity.cardCalculate.promo_id = promoId;
        activity.cardCalculate.subsidy_type = subsidyType;
        activity.selectedCard = selectedCard;
        // Written onto the card before applyCardPrice and updatePayCard receive it, so the
        // activity sees the current show support flag.
        selectedCard.show_can_use = showCanUse;
        activity.applyCardPrice(activity.cardCalculate, 1, selectedCard, promoId, subsidyType);
        activity.updatePayCard(selectedCard);
        payDone = true;
        hide();

    }

    /**
     * Linear scan by number; the caller creates coupons when null before this runs. Stops at the
     * first match.
     */
    private boolean hasCoupon(String quanNum)
    {
        boolean isExist = false;
        for (int i = 0; i < coupons.size(); i++)
        {
            if (quanNum.equals(coupons.get(i).quanNum))
            {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * @param newNumber
     * @return 逗号分隔的券号
     */
    private String joinCouponNumbers(String newNumber)
    {
        // Needs a non-null coupon list. Only ticked coupons are included, in list order.
        String couponNumber = "";

        if (StringUtils.isEmpty(newNumber))
        {// 没有输入券号，只拼接已勾选的券号
             /* concat coupon number*/
            for (int i = 0; i < coupons.size(); i++)
            {
                couponNumber += coupons.get(i).isSelected ? coupons.get(i).quanNum + "," : "";
            }

        }
        else if (coupons.size() > 0)
        {
            /* concat coupon number*/
            for (int i = 0; i < coupons.size(); i++)
            {
                couponNumber += coupons.get(i).isSelected ? coupons.get(i).quanNum + "," : "";
            }
            // The typed number goes last and is not checked against the ticked ones here; the
            // caller's hasCoupon check covers that.
            couponNumber += newNumber;
        }
        else
        {
            // With an empty list the result is just the typed number, e.g. "X".
            couponNumber += newNumber;
        }
        // Only the no-new-number case ends with a trailing comma, so only that case is trimmed.
        // For example, ticked A, B with new C gives "A,B,C" (an unticked one is left out). Ticked
        // A, B with no new number gives "A,B".
        if (couponNumber.endsWith(","))
        {
            couponNumber = couponNumber.substring(0, couponNumber.length() - 1);
        }

        return couponNumber;
    }

    /**
     * Unlike joinCouponNumbers, joins every coupon's number whether ticked or not, e.g. A, B, C
     * gives "A,B,C"; an empty list gives "". The list must not be null.
     */
    public String getCouponNumbers()
    {
        StringBuilder numbers = new StringBuilder();
        int size = coupons.size();
        if (size > 0)
        {
            for (int i = 0; i < size; i++)
            {
                numbers.append(coupons.get(i).quanNum + ",");
            }
        }
        else
        {
            numbers.append("");
        }
        try
        {
            // The length check keeps substring from getting an end index of -1 on an empty
            // builder; otherwise the last comma is cut off.
            return numbers.length() == 0 ? "" : numbers.substring(0, numbers.length() - 1);
        }
        catch (Exception e)
        {

            e.printStackTrace();

        }
        return "";
    }

    /**
     * 更新价格信息
     */
    final void updatePayInfo()
    {

        // Called after a coupon calculation to show its result with the "use coupon" label,
        // whatever the ticks are.
        Logger.e("updatePayInfo","mDiscount_money_coupon:"+discountMoneyCoupon+" discount_ticket_coupon = "+discountTicketCoupon);

        // The total is formatted here, and updatePrices formats it again for display.
        String money = StringUtils.formatPrice(discountMoneyCoupon);

        Logger.e("updatePayInfo", "mCouponNumbers.size():" + coupons.size() + " money = " + money);
        // Forces the price area visible even when no coupon is ticked.
        priceLayout.setVisibility(View.VISIBLE);
        confirmButton.setText(activity.getResources().getString(R.string.order_list_user_coupon));
        AppColors.applyBackgroundDrawable(confirmButton, 12, false, 6);
        updatePrices(money, discountTicketCoupon, goodsPrice, handleFeeCoupon, false);
    }

    /**
     * 更新各种价格显示
     *
     * @param allprice
     * @param ticketPrice
     * @param maiPinPrice
     * @param serviceFee
     * @param flag
     */
    final void updatePrices(String allprice, String ticketPrice, String maiPinPrice, String serviceFee, boolean flag)
    {
        // A null total leaves every price view unchanged; flag is not read.
        if (allprice != null)
        {
            allPriceText.setText("¥"+StringUtils.formatPrice(allprice));
            ticketPrice = StringUtils.formatPrice(ticketPrice);
            maiPinPrice = StringUtils.formatPrice(maiPinPrice);
            serviceFee = StringUtils.formatPrice(serviceFee);
            // This overwrites the field itself, so the formatted value is what payWithCard later
            // sends on.
            couponTotalSubsidy = StringUtils.formatPrice(couponTotalSubsidy);
            Logger.e("setBottomYouHuiPrice",
                    " discount_ticket_coupon = "+ticketPriceSubsidy+" maiPinPrice = "+maiPinPrice+" mTotFee_coupon = "+handleFeeCoupon+" coupon_total_subsidy = "+couponTotalSubsidy);
            // The breakdown is hidden only when fee, goods price and coupon subsidy are all
            // non-empty and equal to "0" after formatting; any other value shows the ticket price
            // line plus the extras.
            if (!StringUtils.isNotEmpty(serviceFee) || !serviceFee.equals("0") || !StringUtils.isNotEmpty(maiPinPrice) || !maiPinPrice.equals("0") || !StringUtils.isNotEmpty(couponTotalSubsidy) || !couponTotalSubsidy.equals("0"))
            {// 有卖品、优惠或手续费
                remindImage.setVisibility(View.VISIBLE);
                ticketPriceText.setVisibility(View.VISIBLE);
                subsidyPriceText.setVisibility(View.VISIBLE);
                ticketPriceText.setText("电影票价¥" + StringUtils.formatPrice(ticketPrice));
                StringBuilder sbAllprice = new StringBuilder();
                // Segments are added in the order snacks, discount, fee, each only when not "0";
                // goods 12, subsidy 5 and fee 0 give "+小吃¥12-优惠价¥5" with the values as formatPrice
                // renders them.
                if (!maiPinPrice.equals("0"))
                {
                    sbAllprice.append("+小吃¥" + StringUtils.formatPrice(maiPinPrice));
                }
                if (!couponTotalSubsidy.equals("0"))
                {
                    sbAllprice.append("-优惠价¥" + StringUtils.formatPrice(couponTotalSubsidy));
                }
                if (!serviceFee.equals("0"))
                {
                    sbAllprice.append("+手续费¥" + StringUtils.formatPrice(serviceFee));
                }
                Logger.e("setBottomYouHuiPrice", " -----------sbAllprice = " + sbAllprice);
                subsidyPriceText.setText(sbAllprice.toString());
            }else{
                remindImage.setVisibility(View.GONE);
                ticketPriceText.setVisibility(View.GONE);
                subsidyPriceText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据优惠券选中状态刷新 confirm button
     */
    final void refreshConfirmButton()
    {
        // A null list is replaced by an empty one so the loop and later size calls work.
        if (coupons == null)
        {
            coupons = new ArrayList<Coupon>();
        }
        // Stops at the first ticked coupon; with flags false, true, false the flag ends true. With
        // an empty list couponSelected keeps its previous value.
        for (int i = 0, size = coupons.size(); i < size; i++)
        {
            couponSelected = coupons.get(i).isSelected;
            if (couponSelected)
            {
                break;
            }
        }

            /* 标志：是否选中优惠券 use coupon flag */
        if (couponSelected)
        {

            confirmButton.setText(activity.getResources().getString(R.string.order_list_user_coupon));
            AppColors.applyBackgroundDrawable(confirmButton, 12, false, 6);
        }
        else
        {// 选择放弃
            confirmButton.setText("放弃使用");
            AppColors.applyBackgroundDrawable(confirmButton, 12, false, 6);
        }
    }

    /* 是否有选中的优惠券 */
    public boolean hasSelectedCoupon()
    {
        boolean hasSelectedCoupon = false;
        if (coupons != null)
        {
            for (int i = 0, size = coupons.size(); i < size; i++)
            {
                hasSelectedCoupon = coupons.get(i).isSelected;
                if (hasSelectedCoupon)
                {
                    break;
                }
            }

            return hasSelectedCoupon;
        }
        return false;
    }

    /******************
     * 以上是优惠券部分
     ***************************/

    /********************
     * 以下是会员卡部分
     ***************************/

    /**
     * 设置会员卡列表
     * 
     * @param result
     */
    public void setCardList(List<MemberCard> result)
    {

        // The list passed in is kept, not copied, and addCardViews reorders it; it must not be
        // null.
        cardList = result;
        Logger.e("PayBottomDialog", "setCardList=================size = " + cardList.size() + " isNeedRefresh = ");
        rechargeButton.setVisibility(View.GONE);
        // No cards: the sheet shows the add-card state or the default card's state, and the
        // activity is told there is no member card.
        if (cardList.isEmpty())
        { // 没有卡
            updateCardState();
            activity.onNoMemberCard();
        }
        else
        { // 有卡

            // Only the first card's platform cinema number is stored; queryCardInfo reads it back.
            AppContext.getInstance().preferences.saveCardPlatformCinemaNum(cardList.get(0).card_platform_cinema_num);

            noCardAddImage.setVisibility(View.GONE);
            boundCardLayout.setVisibility(View.VISIBLE);
            cardLayout.setVisibility(View.VISIBLE);

            // With cards present the sheet starts in state 4 ("放弃使用"), and the card views are
            // rebuilt from scratch.
            setCardStatus(4);
            setAddCardVisible(1);
            cardParent.removeAllViews();
            Logger.e("mHttpListener", "removeAllViews=================");

            addCardViews();

        }
    }

    /**
     * 设置会员卡状态
     *
     * @param status
     */
    private void setCardStatus(int status)
    {
        // Every status shows the recharge tip layout and hides prices; only 3 and 5 show prices
        // again. Other values change cardStatus alone and leave the button as it was.
        rechargeDialogLayout.setVisibility(View.VISIBLE);
        priceLayout.setVisibility(View.GONE);
        cardStatus = status;
        if (status == 1)
        {
            // Status 1 and 2 buttons use a different background argument (7) from the usable
            // states.
            confirmButton.setText(activity.getResources().getString(R.string.order_list_choose_card));
            AppColors.applyBackgroundDrawable(confirmButton, 7, false, 6);
        }
        else if (status == 2)
        {
            confirmButton.setText(activity.getResources().getString(R.string.order_payment_card_not_support_short));
            AppColors.applyBackgroundDrawable(confirmButton, 7, false, 6);
        }
        else if (status == 3)
        {
            confirmButton.setText(activity.getResources().getString(R.string.order_list_user_card));
            AppColors.applyBackgroundDrawable(confirmButton, 12, false, 6);
            priceLayout.setVisibility(View.VISIBLE);
        }
        else if (status == 4)
        {
            confirmButton.setText("放弃使用");
            AppColors.applyBackgroundDrawable(confirmButton, 12, false, 6);
        }
        else if (status == 5)
        {
            confirmButton.setText(activity.getResources().getString(R.string.order_list_user_card));
            AppColors.applyBackgroundDrawable(confirmButton, 12, false, 6);
            priceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 添加会员卡View
     */
    private void addCardViews()
    {
        // The overlap between card tops is the card area height shared over the gaps, capped at
        // height times cardRatio and floored at 80px.
        int height = activity.getResources().getDimensionPixelSize(R.dimen.card_height);
        cardSpacing = (int) (height * cardRatio);
        int cardSpace = cardSpacing;
        if (cardList.size() > 1)
        {
            // Example with card height 300 and area 1200: 4 cards give 900/3 = 300, capped to 101;
            // 10 cards give 100; 20 cards give 47, raised to 80.
            cardSpace = (cardAreaHeight - height) / (cardList.size() - 1);
            Logger.e("addVipCardView", " cardSpace = " + cardSpace);
            if (cardSpace > height * cardRatio)
            {
                cardSpace = (int) (height * cardRatio);
            }
            else if (cardSpace < 80)
            {
                cardSpace = 80;
            }
            Logger.e("addVipCardView", " top space = " + height * cardRatio);

        }
        int defaultIndex = -1;

        for (int i = 0; i < cardList.size(); i++)
        {
            // If several cards report default, the last one found is kept.
            if (cardList.get(i).isDefault())
            {
                defaultIndex = i;
                defaultCard = cardList.get(i);
                Logger.e("addVipCardView", " mDefaultCard =  " + defaultCard + " i = " + i);
            }
        }

        // The default card is moved to the end of cardList, so it gets the highest index, the
        // largest top margin, and is added last, which draws it above the others.
        if (defaultIndex >= 0)
        {// 把默认卡移到最后
            try
            {
                MemberCard card = cardList.remove(defaultIndex);
                defaultCard = card;
                cardList.add(cardList.size(), card);
                Logger.e("addVipCardView", "index = " + defaultIndex + "  default_card = " + card.default_card
                        + " card_num = " + card.card_num);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        Logger.e("addVipCardView", " mList.size() =  " + cardList.size());

        for (int i = 0; i < cardList.size(); i++)
        {
            CardItemView cardItemView = CardItemView.create(activity);
            MemberCard card = cardList.get(i);

            FrameLayout frameLayout = new FrameLayout(activity);

            // canRecharge chooses both the background drawable and whether the recharge icon
            // shows.
            if (card.canRecharge())
            {
                frameLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.wodehuiyuanka_bg_2));
                cardItemView.rechargeIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                frameLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.wodehuiyuanka_bg_3));
                cardItemView.rechargeIcon.setVisibility(View.GONE);
            }
            cardItemView.bind(card);
            frameLayout.addView(cardItemView.rootView);
                /*
                 * 卡片按下标依次向下错开
                 */
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // Cards are offset by cardSpace times their index, so card i sits cardSpace pixels
            // below card i-1.
            lp.setMargins(0, cardSpace * i, 0, 0);
            lp.height = ScreenUtils.dip2px(activity, 178F);
            lp.width = ScreenUtils.dip2px(activity, 313F);
            frameLayout.setLayoutParams(lp);

            // The view id is the card's index in the reordered cardList; toggleCardPanel and
            // animateCards rely on this numbering.
            frameLayout.setId(i);

            // Each card gets its own listener instance holding this sheet.
            frameLayout.setOnClickListener(new CardClickListener(this));
            cardParent.addView(frameLayout);
        }
        Logger.e("mHttpListener", "ll_card_parent   child count = " + cardParent.getChildCount());

    }

    /**
     * @param selectedIndex
     *            下标不大于 selectedIndex 的卡片移到顶部，其余卡片移出
     */
    public void animateCards(int selectedIndex)
    {
        // Positions come from global visible rects, so this has to run after the cards are laid
        // out on screen.
        int childCount = cardParent.getChildCount();
        cardAnimIndex = selectedIndex;
        Rect r = new Rect();
        cardParent.getGlobalVisibleRect(r);
        Logger.e("setCardAnim = ", " r = " + r);
        for (int i = 0; i < childCount; i++)
        {
            Rect rChild = new Rect();
            cardParent.getChildAt(i).getGlobalVisibleRect(rChild);
            // The child index is stored as a tag for the animation listeners to read.
            cardParent.getChildAt(i).setTag(i);
            Logger.e("setCardAnim = ", "i = " + i + " rChild = " + rChild + " top = " + (rChild.top - r.top));
            TranslateAnimation ta;
            // Cards with an index above selectedIndex slide 1920px down, out of view. The rest move
            // up by r.top - rChild.top, a negative offset that brings each card's top to the
            // container's top.
            if (i > selectedIndex)
            {
                ta = new TranslateAnimation(0.0F, 0.0F, 0.0F, 1920.0F);
            }
            else
            {
                ta = new TranslateAnimation(0.0F, 0.0F, 0.0F, r.top - rChild.top);
            }
            ta.setDuration(animDuration);
            // Every card's animation gets a listener that knows the total card count.
            ta.setAnimationListener(new CardAnimListener(this, childCount));
            cardParent.getChildAt(i).startAnimation(ta);
        }

    }

    /**
     * 显示会员卡列表
     */
    private void toggleCardPanel()
    {

        // The confirm action stays whatever cardStatus already is; only the label is set to "放弃使用"
        // here.
        rechargeButton.setVisibility(View.GONE);
        // The flag flips on every call, while the card list itself is always shown. hide sets the
        // flag back to true when the card view closes.
        cardPanelVisible = !cardPanelVisible;
        cardLayout.setVisibility(View.VISIBLE);
        defaultLayout.setVisibility(View.GONE);

        // Shows the add-card button; the loop then re-shows card views by their index ids,
        // skipping any id not found.
        setAddCardVisible(1);
            /* 还原 显示卡片 */
        for (int i = 0; i < cardList.size(); i++)
        {
            View view = cardParent.findViewById(i);
            if (view != null)
            {
                view.setVisibility(View.VISIBLE);
            }
        }
        Logger.e("onClick", "onClick  ll_default    0000000000000000000000000000");
        priceLayout.setVisibility(View.GONE);
        confirmButton.setText("放弃使用");
        AppColors.applyBackgroundDrawable(confirmButton, 12, false, 6);
    }

    /**
     * 使用选中的会员卡作为默认卡
     */
    public void saveDefaultCard()
    {
        // Loading is shown before the price request, then defaultCard is replaced and a
        // MEMBER_CARD_DEFAULT event is posted.
        activity.showLoading();

        queryCardInfo();
        if (selectedCard != null)
        {
            defaultCard = selectedCard;
        }
        AppContext.getInstance().getEventBus().post("MEMBER_CARD_DEFAULT", 0, null);
    }

    /**
     * 使用选中的会员卡查询订单价格
     */
    private void queryCardInfo()
    {
        // With a card, the price is requested with its id and an empty coupon string, so card
        // pricing is computed without coupons; with no card the state is refreshed right away.
        if (selectedCard != null)
        {
            String current_card_platform_number = AppContext.getInstance().preferences.getCardPlatformCinemaNum();
            if (current_card_platform_number != null
                    && !current_card_platform_number.equals(selectedCard.card_platform_cinema_num))
            {
                current_card_platform_number = selectedCard.card_platform_cinema_num;
            }

            OrderApi.calculatePrice("0", activity.showInfo.show_id, activity.getSeatIds(), selectedCard.id,
                    activity.getGoodsInfo(), "", "", cardListener);
        }
        else
        {
            updateCardState();
        }
    }

    /**
     * 页面控件需要根据会员卡情况去更新
     */
    final void updateCardState()
    {
        // Order of checks: no default card gives the add-card state (status 4); then showCanUse
        // "0" gives status 2; then onlinePayFlag "1" gives 5 and "0" gives 3. Any other
        // onlinePayFlag leaves the state as it was.
        if (defaultCard == null)
        {
            setAddCardVisible(2);
            noCardAddImage.setVisibility(View.VISIBLE);
            boundCardLayout.setVisibility(View.GONE);
            setCardStatus(4);
        }
        else
        {
            if (showCanUse.equals("0"))
            {
                Logger.e("setMemberCardInfo", "mShow_can_use  不支持本场次  0000000000000000000000000000");
                // 页面显示卡不支持本场次
                noCardAddImage.setVisibility(View.GONE);
                boundCardLayout.setVisibility(View.VISIBLE);
                setCardStatus(2);

            }
            else if (onlinePayFlag.equals("1"))
            {
                Logger.e("setMemberCardInfo", "only_card_pay  非充值卡  可以用第三方支付  0000000000000000000000000000");
                // 第三方支付 着色 余额等信息
                noCardAddImage.setVisibility(View.GONE);
                boundCardLayout.setVisibility(View.VISIBLE);
                setCardStatus(5);
                // In status 5 updateRechargeVisibility does nothing, since it only acts when
                // onlinePayFlag is not "1"; recharge visibility comes from updateCardBalanceState.
                showThirdPartyPay();
                updateRechargeVisibility();
            }
            else if (onlinePayFlag.equals("0"))
            {
                Logger.e("setMemberCardInfo", "only_card_pay  充值卡不能用第三方支付   1111111111111111111111111111");
                noCardAddImage.setVisibility(View.GONE);
                boundCardLayout.setVisibility(View.VISIBLE);
                setCardStatus(3);
                // 显示卡支付信息
                showCardPayOnly();
                updateRechargeVisibility();

            }
        }
    }

    // 显示卡支付信息
    private void showCardPayOnly()
    {
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText(activity.getString(R.string.order_list_user_card));
        updateCardBalanceState();
    }

    // 着色 余额等信息
    private void showThirdPartyPay()
    {
        // 着色 余额等信息
        updateCardBalanceState();
        confirmButton.setVisibility(View.VISIBLE);
        AppColors.applyPrimaryTextStyle(confirmButton);

        confirmButton.setText(activity.getString(R.string.order_list_user_card));
    }

    /**
     * Acts only when onlinePayFlag is empty or not "1"; rechargeFlag must be non-null then, and
     * only "1" shows the button.
     */
    private void updateRechargeVisibility()
    {
        // 充值
        if (!StringUtils.isNotEmpty(onlinePayFlag) || !onlinePayFlag.equals("1"))
        {
            if (rechargeFlag.equals("1"))
            {
                rechargeButton.setVisibility(View.VISIBLE);
            }
            else
            {
                rechargeButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 会员卡支付方式下 更新余额状态信息，余额不足时支付按钮改为 余额不足
     */
    private void updateCardBalanceState()
    {
        // Example: balance "50" and total "62.5" give -12.5, so the button reads "余额不足" and the
        // recharge button shows.
        float payLeft = StringUtils.toFloat(selectedCard.balance) - StringUtils.toFloat(totalPrice);

        Logger.e("setMemberCardInfo", "cardNeedRecharge   payLeft = " + payLeft + " selected card  balance = "
                + selectedCard.balance);
        confirmButton.setVisibility(View.VISIBLE);
        rechargeButton.setText(activity.getString(R.string.order_payment_goto_recharge));
        if (payLeft >= 0)
        {

            confirmButton.setText(activity.getString(R.string.order_list_user_card));
            rechargeButton.setVisibility(View.GONE);
            AppColors.applyPrimaryTextStyle(confirmButton);
        }
        else
        {
            rechargeButton.setVisibility(View.VISIBLE);

            confirmButton.setText("余额不足");
            AppColors.applySecondaryTextStyle(confirmButton);
            AppColors.applyPrimaryBoldStyle(rechargeButton);

        }

        // This final check decides recharge visibility: with rechargeFlag not "1" the button is
        // hidden even when the balance is short.
        if ( (StringUtils.isNotEmpty(rechargeFlag) && rechargeFlag.equals("1")))
        {
            rechargeButton.setVisibility(View.VISIBLE);
            AppColors.applyPrimaryBoldStyle(rechargeButton);

        }
        else
        {
            rechargeButton.setVisibility(View.GONE);
        }
    }

    /**
     * 1 显示添加卡按钮，其他值隐藏添加卡按钮并显示卡布局
     * 
     * @param flag
     */
    private void setAddCardVisible(int flag)
    {
        // Flag 1 only shows the add button and leaves the card layout as is; any other value shows
        // the card layout and hides the add button.
        if (flag == 1)
        {
            addCardButton.setVisibility(View.VISIBLE);
        }
        else
        {
            cardLayout.setVisibility(View.VISIBLE);
            addCardButton.setVisibility(View.GONE);
        }
    }

    /**************
     * 以上是会员卡部分
     ******************************/

    private HttpClient.HttpListener		cardListener		= new OrderPriceListener(this);

    private HttpClient.HttpListener		couponListener		= new CouponDiscountListener(this);

    /**
     * Set from the tapped coupon's position in selectCoupon; -1 until a coupon is tapped.
     */
    public int					selectedCouponPosition	= -1;							// 选中优惠券 index

    /**
     * 选中一个优惠券
     * 
     * @param tappedCoupon
     *            选中的优惠券
     */
    public void selectCoupon(Coupon tappedCoupon)
    {
        // The request sends the selection as it would be after the tap, without changing any
        // isSelected flag here.
        couponRequesting = false;
        activity.showLoading();
        selectedCouponPosition = tappedCoupon.position;
        String numbers = "";

        // The tapped coupon is included only if it is currently unticked, others only if ticked.
        // Example: A ticked, B not; tapping B sends "A,B", tapping A sends "".
        for (int i = 0; i < coupons.size(); i++)
        {
            Coupon coupon = coupons.get(i);
            if (coupon.quanNum.equals(tappedCoupon.quanNum))
            {
                if (!tappedCoupon.isSelected)
                {
                    numbers += coupon.quanNum + ",";
                }
            }
            else if (coupon.isSelected)
            {
                numbers += coupon.quanNum + ",";
            }
        }

        if (StringUtils.isNotEmpty(numbers) && numbers.length() >= 1)
        {
            numbers = numbers.substring(0, numbers.length() - 1);
        }
        Logger.e(logTag, " number = " + numbers);
        OrderApi.calculatePrice("0", activity.showInfo.show_id, activity.getSeatIds(), "", activity.getGoodsInfo(), numbers, "", couponListener);

    }

    /**
     * 显示错误弹窗
     * 
     * @param message
     */
    public void showError(String message)
    {
        // Nothing is shown once the activity is gone or finishing; otherwise any open loading
        // dialog is closed first.
        if (activity == null || activity.isFinishing())
        {
            return;
        }
        else
        {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
            {
                activity.loadingDialog.dismiss();
            }
            // 空提示
            if (StringUtils.isEmpty(message))
            {
                // An empty or missing message is replaced by a fixed default text before it is
                // shown.
                message = "活动资格出问题啦！";
            }
            activity.showErrorMessage(message);
        }
    }

    public void showLoginExpired()
    {

        // The dialog cannot be cancelled, so the user must press OK, which runs
        // LogoutActionListener.
        DialogUtil.showDialog(activity, 0, activity.getString(R.string.warm_tip), activity.getString(R.string.login_expire_tip),
                activity.getString(R.string.common_ok), 0, new LogoutActionListener(this)).setCancelable(false);
    }

}
