/*
 * Serializable coupon record; the prices, dates and flags are all kept as text.
 */
package com.jalladex.custom.entity;

import java.io.Serializable;

/**
 * 活动优惠券 (online coupon). coupon_type "1" is a voucher, "2" a money-off coupon.
 */
public class MyActivityCoupon implements Serializable {

    public String id;
    public boolean isSelected;
    public int position;
    public String coupon_type;
    public String coupon_info;
    public String coupon_name;
    public String coupon_num;
    public String coupon_detail;
    public String constant_price;
    public String condition_price;
    public String replace_price;
    public String validate_date_start;
    public String validate_date_end;
    /**
     * These default to "0", so a record whose data leaves out these keys still holds a value
     * instead of null.
     */
    public String is_new = "0";
    public String can_use = "0";
}
