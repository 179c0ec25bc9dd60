/*
 * Serializable coupon record that combines display text, selection flags and purchase-order fields
 * with an attached Goods combo.
 */
package com.jalladex.custom.entity;

import com.jalladex.custom.net.entity.Goods;

import java.io.Serializable;

public class Coupon implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String title;
    public String img;
    public String start;
    public String end;
    public String desc;
    /**
     * isSelected and isUsing are plain flags with no logic tying them together here.
     */
    public boolean isSelected;
    public boolean isUsing;
    /**
     * Defaults to "1"; every other string field starts as null.
     */
    public String valid = "1";
    public Goods quanCombo;
    public int position;
    public String quanNum;
    public String quanName;
    public String quanPrice;
    public String quanRule;
    public String quanValiddate;
    public String num;
    public String status;
    public String orderId;
    public String payType;
    public String payStatus;
    public String creatTime;
    public String sum;

    /**
     * Prints only quanNum and isSelected.
     */
    public String toString() {
        return "Coupon{" + "quanNum='" + quanNum + '\'' + ", isSelected=" + isSelected + '}';
    }
}
