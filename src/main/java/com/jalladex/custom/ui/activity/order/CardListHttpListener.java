/*
 * Handles the reply to the member card list request. On success it swaps the parsed card_data list
 * into the activity's memberCards and gives it to payDialogHelper. It then either just ends
 * loading, when the activity came back from the goods screen, or starts a price calculation whose
 * reply goes to priceCallback. Replies for any other URL are ignored.
 */
package com.jalladex.custom.ui.activity.order;

import android.text.TextUtils;

import app.ui.flow.JsonUtils;
import app.ui.flow.ToastUtils;
import util.Logger;

import api.HttpClient;
import api.HttpResult;
import api.OrderApi;
import com.jalladex.custom.net.entity.MemberCard;

class CardListHttpListener implements HttpClient.HttpListener {

    final OrderConfirmActivity activity;

    CardListHttpListener(OrderConfirmActivity orderConfirmActivity) {
        activity = orderConfirmActivity;
    }

    @Override
    public void onHttpResult(String url, HttpResult httpResult) {
        Logger.e("onHttpResult", "data:" + httpResult.data);
        if (url.equals("http://api.cinema.example/card/get-user-cinema-card")) {
            if (httpResult.isSuccess()) {
                String cardData = JsonUtils.getString(httpResult.data, "card_data");
                // Clearing before addAll makes each reply a full replacement, so reloading never
                // leaves duplicate cards in the list.
                this.activity.memberCards.clear();
                this.activity.memberCards.addAll(JsonUtils.fromJson(cardData, new MemberCardListType(this).getType()));
                this.activity.payDialogHelper.setCardList(this.activity.memberCards);
                // The flag is reset here, so only the first reply after returning from goods skips
                // the price calculation.
                if (this.activity.returnedFromGoods) {
                    this.activity.hideLoading();
                    this.activity.returnedFromGoods = false;
                    return;
                }
                OrderApi.calculatePrice("1", this.activity.order.show_id, this.activity.getSeatIds(), "", this.activity.getGoodsInfo(), "", "", this.activity.priceCallback);
                return;
            }
            // Failure path: loading is hidden, and the server message is toasted only when it is
            // non-empty.
            Logger.e("mHttpListenerCardList", "mHttpListenerCardList = data:" + httpResult.data);
            this.activity.hideLoading();
            if (httpResult != null && !TextUtils.isEmpty(httpResult.message)) {
                ToastUtils.show(httpResult.message);
            }
        }
    }
}
