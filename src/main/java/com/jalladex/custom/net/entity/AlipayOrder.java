/*
 * Serializable holder for Alipay order parameters, each kept as text. The field names are the
 * data's own underscored keys, including _input_charset.
 */
package com.jalladex.custom.net.entity;

import java.io.Serializable;

/**
 * 支付宝订单参数 (Alipay order parameters from the submit-pay reply).
 */
public class AlipayOrder implements Serializable {

    public String partner;
    public String seller_id;
    public String out_trade_no;
    public String subject;
    public String body;
    public String total_fee;
    public String notify_url;
    public String service;
    public String payment_type;
    public String _input_charset;
    public String it_b_pay;
    public String return_url;
    public String sign;
    public String sign_type;
}
