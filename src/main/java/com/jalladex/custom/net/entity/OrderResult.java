package com.jalladex.custom.net.entity;

/**
 * 支付成功订单详情 (paid order detail).
 */
public class OrderResult extends Order {

    public String mobile;
    public String goods_amount;
}
