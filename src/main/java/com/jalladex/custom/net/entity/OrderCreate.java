/*
 * Serializable order record. Prices, times and the seat lock time are kept as text, and bind_cards
 * holds a list of MemberCard.
 */
package com.jalladex.custom.net.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 创建订单结果 (created or unfinished order).
 */
public class OrderCreate implements Serializable {

    public String order_num;
    public String total_price;
    public String total_fee;
    public String goods_price;
    public String ticket_price;
    public String server_time;
    public String order_create_time;
    public String is_app_cardPay_verify;
    public String lock_ttl;
    public List<MemberCard> bind_cards;
}
