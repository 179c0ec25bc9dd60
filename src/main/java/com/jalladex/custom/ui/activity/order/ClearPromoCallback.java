/*
 * Dialog button handler for the confirm screen. A positive click blanks the order's promo_id and
 * promo_rule_id, dropping the applied promotion; the negative and neutral buttons do nothing.
 */
package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.ui.DialogUtil;

class ClearPromoCallback implements DialogUtil.DialogButtonListener {
    final OrderConfirmActivity activity;

    ClearPromoCallback(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick(int id) {
        activity.order.promo_id = "";
        activity.order.promo_rule_id = "";
    }

    @Override
    public void onNegativeClick(int id) {

    }

    @Override
    public void onNeutralClick(int id) {

    }
}
