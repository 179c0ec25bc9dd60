package com.jalladex.custom.ui.activity.order;

import android.view.View;
import android.widget.LinearLayout;

import com.jalladex.custom.R;
import com.jalladex.custom.net.entity.OrderResult;

import java.util.ArrayList;
import java.util.List;

import app.coupon.PaidOrderGoodsAdapter;
import api.HttpResult;
import api.HttpClient;
import util.Logger;
import app.ui.flow.StringUtils;
import app.ui.flow.JsonUtils;

/**
 * Fills the pay success screen from the order result. It parses the data into OrderResult, sets
 * the phone, total and fee texts, shows the ticket number and QR code only when allowed, and shows
 * or hides the goods section. It ends with refreshViews. A failed request goes to handleError with
 * 1.
 */
class OrderPaySuccessResponseCallback implements HttpClient.HttpListener {
    final OrderPaySuccessActivity orderActivity;

    OrderPaySuccessResponseCallback(OrderPaySuccessActivity activity) {
        orderActivity = activity;
    }

    @Override
    public void onHttpResult(String url, HttpResult result) {
        orderActivity.hideLoading();
        if (result.isSuccess()) {
            // Any exception inside this block is printed and stops the rest of it. Views already
            // filled stay as they are, and refreshViews is skipped.
            try {
                orderActivity.hideErrorPage(null);

                // 处理order信息
                orderActivity.orderResult = JsonUtils.fromJson(result.data, OrderResult.class);
                Logger.e("mOrderResult", "" + result.data);
                orderActivity.mobileText.setText("取票手机号：" + orderActivity.orderResult.mobile);
                orderActivity.totalPriceText.setText("¥" + StringUtils.formatPrice(orderActivity.orderResult.total_price));
                orderActivity.feeText.setText("*含手续费" + StringUtils.formatPrice(orderActivity.orderResult.total_fee) + "元");

                // The serial number and QR code appear only when show_serial_number is "1" and
                // both serial parts are non-empty. In every other case both views are hidden.
                if (StringUtils.isNotEmpty(orderActivity.orderResult.show_serial_number) && orderActivity.orderResult.show_serial_number.equals("1")) {
                    if (orderActivity.orderResult.serial_number_1 != null && orderActivity.orderResult.serial_number_2 != null && orderActivity.orderResult.serial_number_1.length() != 0 && orderActivity.orderResult.serial_number_2.length() != 0) {
                        orderActivity.serialText.setVisibility(View.VISIBLE);
                        orderActivity.qrcodeImage.setVisibility(View.VISIBLE);
                        orderActivity.serialText.setText(orderActivity.getString(R.string.order_detail_ticket_number) + orderActivity.orderResult.serial_number_1 + "-" + orderActivity.orderResult.serial_number_2);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) orderActivity.qrcodeLayout.getLayoutParams();
                        // The QR area is set to three times the frame's current height. A frame
                        // that has not been laid out yet reports 0, which makes the area 0 high.
                        lp.height = orderActivity.qrcodeFrame.getHeight() * 3;
                        orderActivity.qrcodeLayout.setLayoutParams(lp);
                        // With an empty qrcode, the image view stays visible but no bitmap is set
                        // by this code.
                        if (StringUtils.isNotEmpty(orderActivity.orderResult.qrcode)) {
                            orderActivity.qrcodeImage.setImageBitmap(orderActivity.createQrBitmap(orderActivity.orderResult.qrcode));
                        }

                    } else {
                        orderActivity.serialText.setVisibility(View.GONE);
                        orderActivity.qrcodeImage.setVisibility(View.GONE);
                    }

                } else {
                    orderActivity.serialText.setVisibility(View.GONE);
                    orderActivity.qrcodeImage.setVisibility(View.GONE);
                }

                // 处理商品信息
                if (orderActivity.orderResult.total_goods_num.equals("0")) {
                    orderActivity.goodsHeader.setVisibility(View.GONE);
                    orderActivity.goodsContainer.setVisibility(View.GONE);
                    orderActivity.goodsDivider.setVisibility(View.GONE);

                } else {
                    orderActivity.goodsTipText.setVisibility(View.VISIBLE);
                    orderActivity.goodsTipText.setText(orderActivity.getString(R.string.maipin_tishi_msg) + orderActivity.orderResult.cinema_goods_name);
                    orderActivity.goodsNameText.setText(orderActivity.orderResult.cinema_goods_name);
                    orderActivity.goodsCountText.setText("(" + orderActivity.orderResult.total_goods_num + "份)");
                    orderActivity.ticketAmountText.setText("电影票¥" + StringUtils.formatPrice(orderActivity.orderResult.ticket_amount));
                    orderActivity.goodsAmountText.setText("+小吃¥" + StringUtils.formatPrice(orderActivity.orderResult.goods_amount));
                    orderActivity.goodsData = orderActivity.orderResult.goods_data;
                    List goodsList = new ArrayList();
                    // The adapter gets a one-item list when there are several goods and the full
                    // list when there is one or none. Example: 3 goods gives a preview of the
                    // first item. The full goodsData is also passed to the adapter.
                    if (orderActivity.goodsData.size() > 1) {
                        goodsList.add(orderActivity.goodsData.get(0));

                    } else {
                        goodsList = orderActivity.goodsData;
                    }
                    orderActivity.goodsAdapter = new PaidOrderGoodsAdapter(orderActivity, goodsList, orderActivity.goodsData);
                    // goodsListView and setListViewHeight are static on the activity. Its height
                    // is recalculated after the adapter is set so that the list shows all of its
                    // rows.
                    OrderPaySuccessActivity.goodsListView.setAdapter(orderActivity.goodsAdapter);
                    OrderPaySuccessActivity.setListViewHeight(OrderPaySuccessActivity.goodsListView);
                }
                orderActivity.refreshViews();

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            orderActivity.handleError(1, null, result);
        }
    }
}
