/*
 * Handles the goods list reply for the order confirm screen. A successful reply is parsed into
 * maipinInfos. When it reports pages, the goods name is shown, goods_data becomes the static
 * moreMaipinList, the list is copied for the adapter, and the adapter is refreshed. A failure
 * shows the server message as a toast.
 */
package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.entity.MaipinInfos;

import util.Logger;
import app.ui.flow.ToastUtils;
import api.HttpResult;
import api.HttpClient;
import app.ui.flow.JsonUtils;

class OrderConfirmGoodsCallback implements HttpClient.HttpListener {
    final OrderConfirmActivity activity;

    OrderConfirmGoodsCallback(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHttpResult(String url, HttpResult result) {
        if (result.isSuccess()) {
            Logger.e("result", result.data);
            activity.maipinInfos = JsonUtils.fromJson(result.data, MaipinInfos.class);

            // Null parsed data, a missing total_page_num, or a total_page_num of "0" hides the
            // whole goods section.
            if (activity.maipinInfos == null || activity.maipinInfos.total_page_num == null || activity.maipinInfos.total_page_num.equals("0")) {
                activity.setViewVisible(false, activity.maipinLayout);
            } else {
                activity.goodsNameTextView.setText(activity.maipinInfos.cinema_goods_name);
                OrderConfirmActivity.moreMaipinList = activity.maipinInfos.goods_data;
                // With exactly one goods entry the more layout is hidden, but the list is still
                // copied and shown.
                if (OrderConfirmActivity.moreMaipinList.size() == 1) {
                    activity.setViewVisible(false, activity.moreLayout);
                }
                activity.copyMaipinList(OrderConfirmActivity.moreMaipinList);
                activity.maipinAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.show(activity.getApplicationContext(), result.message);
        }
    }
}
