/*
 * Handles the first discount reply for the order confirm screen. It parses the nonMemberPrice and
 * defaultCardPrice JSON into the activity's defaultCalculate and cardCalculate and picks up the
 * nested default member card. It then chooses which totals to pass to applyCouponPrice, whether to
 * bind a card, and whether to request coupons through couponListCallback. It writes these results
 * to activity fields and to the static maipinPrice.
 */
package com.jalladex.custom.ui.activity.order;

import android.text.TextUtils;
import android.view.View;

import com.jalladex.custom.color.AppColors;
import com.jalladex.custom.entity.Calculate;
import com.jalladex.custom.net.entity.MemberCard;
import com.jalladex.custom.ui.activity.MoreActivity;

import util.Logger;
import api.HttpResult;
import api.HttpClient;
import api.OrderApi;
import app.ui.flow.JsonUtils;
import app.ui.flow.StringUtils;
import app.ui.flow.ToastUtils;

class DiscountFirstCallback implements HttpClient.HttpListener {
    final OrderConfirmActivity activity;

    DiscountFirstCallback(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHttpResult(String url, HttpResult result) {

        Logger.e("onHttpResult", "getDiscountFirst  result = " + result);
        if (result.isSuccess()) {
            String nonMemberPrice = JsonUtils.getString(result.data, "nonMemberPrice");
            String defaultCardPrice = JsonUtils.getString(result.data, "defaultCardPrice");

            // Each price block is parsed only when present. An absent block leaves the matching
            // field holding whatever the activity already had.
            if (StringUtils.isNotEmpty(nonMemberPrice)) {
                activity.defaultCalculate = JsonUtils.fromJson(nonMemberPrice, Calculate.class);
            }
            if (StringUtils.isNotEmpty(defaultCardPrice)) {
                activity.cardCalculate = JsonUtils.fromJson(defaultCardPrice, Calculate.class);
                // The default card sits inside the card price JSON. When it is missing, memberCard
                // and cardId are both cleared, so no earlier card stays bound.
                String defCard = JsonUtils.getString(defaultCardPrice, "default_card");
                if (StringUtils.isNotEmpty(defCard)) {
                    activity.memberCard = JsonUtils.fromJson(defCard, MemberCard.class);
                } else {
                    activity.memberCard = null;
                    activity.cardId = "";
                }
            }

            // With no member card, coupons are requested using the non-member figures, and the
            // reply goes to couponListCallback.
            if (activity.memberCard == null)
                OrderApi.getAvailableCoupons("1", activity.order.show_id, activity.defaultCalculate.ticket_price_and_coupon_subsidy, activity.defaultCalculate.promo_id, activity.defaultCalculate.subsidy_type, activity.couponListCallback);
            // With no card price, the non-member totals are applied only when their code is
            // present and not "-1". Otherwise nothing is shown.
            if (activity.cardCalculate == null) {
                Logger.e("onHttpResult", "nonMemberPriceCalculate = " + activity.defaultCalculate);
                if (StringUtils.isNotEmpty(activity.defaultCalculate.code) && !activity.defaultCalculate.code.equals("-1")) {
                    if (StringUtils.isNotEmpty(activity.defaultCalculate.goods_price) && !activity.defaultCalculate.goods_price.equals("0")) {
                        // A goods_price that is empty or "0" is skipped. Any other value is parsed
                        // as a double and combined with the current static maipinPrice through
                        // addPrices, so it does not overwrite it.
                        OrderConfirmActivity.maipinPrice = MoreActivity.addPrices(Double.valueOf(activity.defaultCalculate.goods_price).doubleValue(), OrderConfirmActivity.maipinPrice);
                    }
                    activity.applyCouponPrice(activity.defaultCalculate.total_price, activity.defaultCalculate.ticket_price_and_coupon_subsidy, activity.defaultCalculate.goods_price, activity.defaultCalculate.handle_fee, null, true);
                    activity.bindMemberCard(activity.memberCard);
                }
            } else {
                Logger.e("onHttpResult", "defaultCalculate = " + activity.cardCalculate);
                // When the card price code is "0", the non-member totals are shown and no card is
                // bound, even though a card price exists.
                if (StringUtils.isNotEmpty(activity.cardCalculate.code) && activity.cardCalculate.code.equals("0")) {
                    if (StringUtils.isNotEmpty(activity.defaultCalculate.goods_price) && !activity.defaultCalculate.goods_price.equals("0")) {
                        OrderConfirmActivity.maipinPrice = MoreActivity.addPrices(Double.valueOf(activity.defaultCalculate.goods_price).doubleValue(), OrderConfirmActivity.maipinPrice);
                    }

                    activity.applyCouponPrice(activity.defaultCalculate.total_price, activity.defaultCalculate.ticket_price_and_coupon_subsidy, activity.defaultCalculate.goods_price, activity.defaultCalculate.handle_fee, null, true);

                    activity.bindMemberCard(null);
                } else {
                    if (activity.memberCard != null) {
                        // A card is applied only when show_can_use is exactly "1". Otherwise the
                        // card is unbound and the method returns before any card totals are shown
                        // or coupons are requested.
                        if (!StringUtils.isNotEmpty(activity.cardCalculate.show_can_use) || !activity.cardCalculate.show_can_use.equals("1")) {
                            activity.bindMemberCard(null);
                            return;
                        }

                        // cardId is set from the card before the card is bound.
                        activity.cardId = activity.memberCard.id;
                        activity.bindMemberCard(activity.memberCard);
                        Logger.e(activity.TAG, " type_id = " + activity.memberCard.type_id);
                        // Any card type other than 3 requests coupons with the card's figures
                        // instead of the non-member ones.
                        if (activity.memberCard.type_id != 3) {
                            OrderApi.getAvailableCoupons("1", activity.order.show_id, activity.cardCalculate.ticket_price_and_coupon_subsidy, activity.cardCalculate.promo_id, activity.cardCalculate.subsidy_type, activity.couponListCallback);

                        } else {
                            // cards of type 3 take no coupons
                            activity.hideLoading();
                            // Tag 0 and the none-available text are set together. The coupon
                            // discount layout is hidden, while the count and value views stay
                            // visible.
                            activity.quanSelfNumTextView.setTag(Integer.valueOf(0));
                            activity.quanSelfNumTextView.setText("无可用");
                            AppColors.applyPrimaryTextStyle(activity.quanSelfNumTextView);
                            activity.quanSelfNumTextView.setVisibility(View.VISIBLE);
                            activity.couponYouhuiLayout.setVisibility(View.GONE);
                            activity.quanValueTextView.setVisibility(View.VISIBLE);
                        }
                    }

                    // This block is reached both after a card is applied and when memberCard was
                    // null. The card's goods price is added to maipinPrice in the same way as the
                    // non-member one.
                    if (activity.cardCalculate != null) {

                        if (StringUtils.isNotEmpty(activity.cardCalculate.goods_price) && !activity.cardCalculate.goods_price.equals("0")) {
                            OrderConfirmActivity.maipinPrice = MoreActivity.addPrices(Double.valueOf(activity.cardCalculate.goods_price).doubleValue(),
                                    OrderConfirmActivity.maipinPrice);
                        }
                        // If the card price has no ticket_price_and_coupon_subsidy, the display
                        // falls back to the non-member totals and the card is unbound.
                        if (StringUtils.isNotEmpty(activity.cardCalculate.ticket_price_and_coupon_subsidy)) {
                            activity.applyCouponPrice(activity.cardCalculate.total_price, activity.cardCalculate.ticket_price_and_coupon_subsidy, activity.cardCalculate.goods_price, activity.cardCalculate.handle_fee, null, true);
                        } else {
                            Logger.e(activity.TAG, " 有时虽然defaultCalculate不为空，但是却没返回数据,没有会员卡信息，没有会员卡对应的价格信息=============");
                            activity.applyCouponPrice(activity.defaultCalculate.total_price, activity.defaultCalculate.ticket_price_and_coupon_subsidy, activity.defaultCalculate.goods_price, activity.defaultCalculate.handle_fee, null, true);
                            activity.bindMemberCard(null);
                        }
                    }

                }
            }

        } else if (result != null && !TextUtils.isEmpty(result.message)) {
            // A failed reply that has a message shows it as a toast. A failure with an empty
            // message gives no feedback.
            ToastUtils.show(result.message);
        }
    }
}
