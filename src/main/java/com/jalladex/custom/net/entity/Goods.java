package com.jalladex.custom.net.entity;

import java.io.Serializable;

/**
 * 套餐商品 (goods combo that comes with a coupon).
 */
public class Goods implements Serializable {

    public String goods_id;
    public String goods_name;
    public String goods_price;
    public String goods_num;
}
