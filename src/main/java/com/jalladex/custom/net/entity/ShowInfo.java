/*
 * Serializable holder for one screening in a listing, with every value, including sale, sold-out
 * and seat-state flags, kept as a server string. The one-argument constructor sets only show_date,
 * and the no-argument one leaves all fields null.
 */
package com.jalladex.custom.net.entity;

import java.io.Serializable;

public class ShowInfo implements Serializable {

    public String show_id;
    //场次ID

    public String movie_id;
    //影片ID

    public String movie_name;
    //影片名称

    public String movie_img_url;

    public String hall_name;
    //影厅名称

    public String start_date;
    //开场时间：日期

    public String start_time;
    //开场时间：时间点

    public String end_time;
    //结束时间：时间点

    public String media;
    //支持格式，如中国巨幕

    public String preferential;
    //	优惠标识，如空、电子团购券、和包

    public String language;
    //配音

    public String price;
    //票价，会员价，如：20.0
    public String member_price;
    public String nonmember_price;
    public String min_price;
    public String min_price_desc;

    /**
     * Both linked-showing fields are plain strings here, while SeatMapData holds the linked movies
     * as a list of objects.
     */
    public String is_lianchang;
    public String liangchang_movie;

    public String promo_desc;
    //优惠描述，如：满减、首映、团购，
    public String is_sale;
    //是否可售,0为不可售
    public String remain_seat_type;
    //剩余座位标识（0空座,100热卖,200已售完）
    public String market_price;
    //市场价，如88.0
    public String is_all_sold;
    //是否已售完，0：否；1：是
    public String taday;
    //开场时间：今天
    public String area_flag;
    //电影分厅价格标识,0为不区分分厅,1为区分分厅
    public String is_member_only;

    public String show_date;

    public ShowInfo() {

    }

    public ShowInfo(String show_date) {
        this.show_date = show_date;
    }
}
