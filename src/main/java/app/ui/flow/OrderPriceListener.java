/*
 * Handles the order-price reply for the payment bottom sheet. On success, it copies card balance,
 * recharge and pay-permission flags and price fields into the owner. It mirrors the prices onto
 * the owner's order, refreshes card state and then the price views, and shows any member promo
 * warning. On failure, the result code picks the reaction: 320 opens a dialog, 700 shows an inline
 * error, 205 reports an expired login, and any other code with a message shows a toast.
 */
package app.ui.flow;

import android.text.TextUtils;

import api.HttpClient;
import api.HttpResult;
import com.jalladex.custom.application.AppContext;

class OrderPriceListener implements HttpClient.HttpListener {
	final PayBottomDialog owner;

	OrderPriceListener(PayBottomDialog paymentBottomDialog) {
		this.owner = paymentBottomDialog;
	}

	@Override
	public void onHttpResult(String tag, HttpResult result) {
		owner.activity.hideLoading();
		
		
		if (result != null && result.isSuccess()) {

			String price = JsonUtils.getString(result.data, "price");
			owner.cardBalance = JsonUtils.getString(price, "card_balance");
			owner.rechargeMoney = JsonUtils.getString(price, "recharge_money");
			owner.promoInfo = JsonUtils.getString(price, "member_promo_warning");
			owner.rechargeFlag = JsonUtils.getString(price, "recharge");
			owner.showCanUse = JsonUtils.getString(price, "show_can_use");
			owner.cardPayVerify = JsonUtils.getString(price, "card_pay_verify");
			owner.onlinePayFlag = JsonUtils.getString(price, "can_buy_with_online_pay");

            owner.promoId = JsonUtils.getString(price, "promo_id");
            owner.subsidyType = JsonUtils.getString(price, "subsidy_type");
            owner.totalPrice = JsonUtils.getString(price, "total_price");
            owner.originalGoodsPrice = JsonUtils.getString(price, "goods_price");
            owner.ticketPriceSubsidy = JsonUtils.getString(price, "ticket_price_and_coupon_subsidy");
            owner.handleFee = JsonUtils.getString(price, "handle_fee");
            owner.couponTotalSubsidy = JsonUtils.getString(price, "coupon_total_subsidy");
            
            // The one server total fills total_price, total_money and order_money, the handle fee
            // fills order_fee and total_fee, and the subsidised ticket price fills ticket_price
            // and discount_ticket_price. Anything later reading any of these order fields
            // therefore sees the latest server values.
            owner.order.total_price = owner.totalPrice;
            owner.order.total_money = owner.totalPrice;
            owner.order.order_money = owner.totalPrice;
            owner.order.order_fee = owner.handleFee;
            owner.order.total_fee = owner.handleFee;
            owner.order.goods_price = owner.originalGoodsPrice;
            owner.order.ticket_price = owner.ticketPriceSubsidy;
            owner.order.discount_ticket_price = owner.ticketPriceSubsidy;
			owner.updateCardState();

			owner.updatePrices(owner.totalPrice, owner.ticketPriceSubsidy, owner.originalGoodsPrice, owner.handleFee, true);
			
			// The dialog is dismissed only when it exists and is showing, so repeated replies do
			// not touch an already closed dialog.
			if (owner.activity.loadingDialog != null && owner.activity.loadingDialog.isShowing()) {
				owner.activity.loadingDialog.dismiss();
			}
			if (StringUtils.isNotEmpty(owner.promoInfo)) {
				owner.showError(owner.promoInfo);
			}
		} else if (result != null) {
			if (result.code == 320) {
				owner.activity.showDialog(result.message, 2);
			} else if (result.code == 700) {
				owner.showError(result.message);
			} else if (result.code == 205) {
				// For code 205 with no stored session id, nothing is shown at all, because the
				// else-if chain also skips the toast.
				if (!TextUtils.isEmpty(AppContext.getInstance().preferences.getSessionId())) {
					owner.showLoginExpired();
				}
			} else if (result != null && !TextUtils.isEmpty(result.message)) {
				ToastUtils.show(result.message);
			}
		}
	}
}
