package com.jalladex.custom.net.entity;

import java.io.Serializable;

/**
 * 支付方式 (payment type: alipay, alipayApp, unionPay, weixinApp).
 */
public class PayTypeEntity implements Serializable {

    public String pay_type;
    public String pay_name;
    public String pay_desc;
    public String pay_icon;
    public String is_default;
}
