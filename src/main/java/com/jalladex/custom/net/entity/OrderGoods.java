package com.jalladex.custom.net.entity;

import java.io.Serializable;

/**
 * 商品组 (goods line of an order).
 */
public class OrderGoods implements Serializable {

    public String goods_id;
    public String goods_name;
    public String goods_num;
    public String goods_price;

    /** The line total, goods_price times goods_num; bad numbers count as 0. */
    public float getPrice() {
        try {
            return Float.valueOf(goods_price) * Integer.valueOf(goods_num);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
