/*
 * Serializable page of goods: the goods list, the total page count as text, and the cinema's goods
 * name.
 */
package com.jalladex.custom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 卖品列表一页 (one page of goods).
 */
public class MaipinInfos implements Serializable {

    public List<maipinInfo> goods_data;
    public String total_page_num;
    public String cinema_goods_name;
}
