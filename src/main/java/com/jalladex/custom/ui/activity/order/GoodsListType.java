/*
 * Gson TypeToken subclass that captures the generic type List<OrderGoods>, which erasure would
 * otherwise lose, for use when parsing a JSON list.
 */
package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.net.entity.OrderGoods;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class GoodsListType extends TypeToken<List<OrderGoods>> {
    final OrderConfirmActivity activity;

    GoodsListType(OrderConfirmActivity activity) {
        this.activity = activity;
    }
}
