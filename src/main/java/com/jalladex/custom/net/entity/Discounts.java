package com.jalladex.custom.net.entity;

import java.io.Serializable;

/**
 * 优惠信息 (discount notice of a cinema).
 */
public class Discounts implements Serializable {

    public String title;
    public String content;
    public String url;
}
