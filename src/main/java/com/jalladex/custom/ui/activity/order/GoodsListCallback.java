package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.net.entity.OrderGoods;

import java.util.List;

import json.GenericType;

/**
 * Type token that lets the JSON parser keep the List<OrderGoods> element type.
 */
class GoodsListCallback extends GenericType<List<OrderGoods>> {
    final OrderConfirmActivity activity;

    GoodsListCallback(OrderConfirmActivity activity) {
        this.activity = activity;
    }
}
