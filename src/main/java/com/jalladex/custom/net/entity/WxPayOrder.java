package com.jalladex.custom.net.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 微信支付参数 (WeChat pay parameters from the submit-pay reply).
 */
public class WxPayOrder implements Serializable {

    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;
    // JSON key "package" is a Java keyword
    @SerializedName("package")
    public String pack;
}
