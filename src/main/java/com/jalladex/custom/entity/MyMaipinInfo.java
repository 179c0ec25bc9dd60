/*
 * Serializable record of one goods item as a set of string fields, with no logic.
 */
package com.jalladex.custom.entity;

import java.io.Serializable;

@SuppressWarnings("serial")
public class MyMaipinInfo implements Serializable {
    public String goods_id;
    public String goods_alias;
    public String good_num;
    public String goods_pic_url;
    public String goods_content;
}
