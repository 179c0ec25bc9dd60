/*
 * Serializable holder for a price calculation result, with every amount kept as a string.
 */
package com.jalladex.custom.entity;

import java.io.Serializable;

public class Calculate implements Serializable {

    public String coupon_total_subsidy;
    public int coupon_type;
    public String promo_id = "0";

    public String total_price;
    public String goods_price;

    public String ticket_price;
    public String ticket_price_and_coupon_subsidy;
    public String can_buy_with_online_pay;
    public String handle_fee;
    public String card_pay_verify;
    public String show_can_use;
    public String recharge;
    /**
     * warning and member_promo_warning start empty rather than null, so they can be shown or
     * compared without a null check; code starts at "-1" and promo_id at "0".
     */
    public String warning = "";
    public String member_promo_warning = "";
    public String code = "-1";
    public String subsidy_type;

    /**
     * Lists only some of the fields; ticket_price, recharge, code and the rest are left out.
     */
    public String toString() {
        return "Calculate{" + "coupon_total_subsidy='" + coupon_total_subsidy + '\''
                + ", coupon_type=" + coupon_type + ", promo_id='" + promo_id + '\''
                + ", total_price='" + total_price + '\'' + ", goods_price='" + goods_price + '\''
                + ", ticket_price_and_coupon_subsidy='" + ticket_price_and_coupon_subsidy + '\''
                + ", handle_fee='" + handle_fee + '\'' + '}';
    }
}
