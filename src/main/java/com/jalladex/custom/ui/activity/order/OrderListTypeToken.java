package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.net.entity.Order;

import java.util.List;

import reflect.TypeHolder;

/**
 * Subclassing TypeHolder captures List<Order> as the generic type for JSON parsing.
 */
class OrderListTypeToken extends TypeHolder<List<Order>> {
    final OrderListResponseCallback callback;

    OrderListTypeToken(OrderListResponseCallback callback) {
        this.callback = callback;
    }
}
