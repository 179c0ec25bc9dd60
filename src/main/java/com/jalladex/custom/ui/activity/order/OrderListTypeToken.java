package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.net.entity.Order;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Subclassing TypeToken captures List<Order> as the generic type for JSON parsing.
 */
class OrderListTypeToken extends TypeToken<List<Order>> {
    final OrderListResponseCallback callback;

    OrderListTypeToken(OrderListResponseCallback callback) {
        this.callback = callback;
    }
}
