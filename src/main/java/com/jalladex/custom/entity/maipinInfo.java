/*
 * Serializable goods item for a product list. Most accessors read and write fields directly,
 * though several have names that differ from the fields they back, such as getMaipinId for
 * goods_id. The one with logic is setGoods_inventory, which caps the stored stock text at "9" and
 * reads over_inventory_sell_flag. That flag therefore has to be set before the inventory.
 */
package com.jalladex.custom.entity;

import java.io.Serializable;

@SuppressWarnings("serial")
public class maipinInfo implements Serializable {

    private String goods_inventory;
    public String goods_alias;
    public String is_default_goods;
    public String goods_pic_url;
    public String goods_type;
    public int goods_id;
    public int maipinshu;
    public String goods_name;
    public String goods_content;
    public String goods_price;
    public String goods_original_price;
    /**
     * Starts as "0", so a zero inventory stays "0" unless the flag is set to "1" before
     * setGoods_inventory runs.
     */
    public String over_inventory_sell_flag = "0";

    public String getGoods_inventory() {
        return goods_inventory;
    }

    public void setGoods_inventory(String goods_inventory) {
        try {
            // A non-numeric or null argument throws NumberFormatException here and lands in the
            // catch, which stores "9".
            int count = Integer.parseInt(goods_inventory);
            // For example, "15" is stored as "9" and "3" as "3"; negative counts fall into the
            // else branch and are stored unchanged.
            if (count > 9) {
                this.goods_inventory = "9";
            } else {
                this.goods_inventory = goods_inventory;
                // Zero with over_inventory_sell_flag "1" is raised to "9"; with any other flag
                // value, "0" is kept.
                if (count == 0) {
                    if (over_inventory_sell_flag.equals("1")) {
                        this.goods_inventory = "9";
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            this.goods_inventory = "9";
        }
    }

    public String getGoods_alias() {
        return goods_alias;
    }

    public void setGoods_alias(String goods_alias) {
        this.goods_alias = goods_alias;
    }

    public String getIs_default_goods() {
        return is_default_goods;
    }

    public void setIs_default_goods(String is_default_goods) {
        this.is_default_goods = is_default_goods;
    }

    public String getPicUrl() {
        return goods_pic_url;
    }

    public void setPicUrl(String goods_pic_url) {
        this.goods_pic_url = goods_pic_url;
    }

    public String getgoods_type() {
        return goods_type;
    }

    public void setgoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public int getMaipinId() {
        return goods_id;
    }

    public void setMaipinId(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getMaipinNameStr() {
        return goods_name;
    }

    public void setMaipinNameStr(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getMaipinTypeStr() {
        return goods_content;
    }

    public void setMaipinTypeStr(String goods_content) {
        this.goods_content = goods_content;
    }

    public String getMaipinPriceStr() {
        return goods_price;
    }

    public void setMaipinPriceStr(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getMaipinYuanJiaStr() {
        return goods_original_price;
    }

    public void setMaipinYuanJiaStr(String goods_original_price) {
        this.goods_original_price = goods_original_price;
    }

    public int getMaipinShu() {
        return maipinshu;
    }

    public void setMaipinShu(int maipinshu) {
        this.maipinshu = maipinshu;
    }

    public String getOver_inventory_sell_flag() {
        return over_inventory_sell_flag;
    }

    public void setOver_inventory_sell_flag(String over_inventory_sell_flag) {
        this.over_inventory_sell_flag = over_inventory_sell_flag;
    }
}
