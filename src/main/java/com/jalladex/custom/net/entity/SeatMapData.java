/*
 * Serializable holder for one showing's seat-map response: the seat grid, prices, hall details and
 * linked-showing data. getLianChangMsg is its only method. It builds a Chinese notice from
 * play_date, the start and end times and each linked movie's name, using DateUtils with a Context
 * to format the date.
 */
package com.jalladex.custom.net.entity;

import android.content.Context;

import app.coupon.DateUtils;

import com.jalladex.custom.entity.SeatFenquInfo;

import java.io.Serializable;
import java.util.List;

public class SeatMapData implements Serializable {

    public String allow_buy_seat_num;
    //	允许选择的最大座位数
    public String media;
    //	支持格式，如中国巨幕
    public String movie_img_url;
    //	影片海报
    public String movie_name;
    //	影片名
    public String cinema_id;
    //	 电影院ID
    public String cinema_name;
    //	 电影院名字
    public String hall_name;
    //	 电影院厅名字
    public String total_seat;
    //	 总座位数
    public String play_date;
    //	放映日期
    public String start_time;
    //	放映时间
    public String end_time;
    //	放映结束时间
    public String price;
    //	 多个价格，若价格不同请用英文逗号隔开，如：10,5,3
    public String origi_price;
    //	 （原支付联盟票价字段）添加优惠后需要卖品后的票价
    public String play_type;
    //	放映类型
    public String language;
    //	 配音
    public String handle_fee;
    //	服务费
    public List<List<String>> seat_data;
    //	座位图
    public String max_x;
    //	横向坐标
    public String max_y;
    //	纵向坐标
    public String area_flag;
    //	分区标识
    public List<SeatFenquInfo> area_price;
    //	分区价格
    // 连场电影相关
    public String is_lianchang;
    //  1为连场，0为不是
    public List<SeatMapLianChangMovie> lianchang_movie;
    //	连场包含的影片信息
    public String is_member_only;


    /**
     * Promotion fields default to empty strings, so they stay non-null unless overwritten.
     */
    public String promo_id = "";
    public String promo_rule_id = "";
    public String promo_num = "";


    // 返回连场场次提示的拼接信息
    public String getLianChangMsg(Context mContext) {
        String msg = "";
        // A null or empty list returns the empty string, so a normal showing yields no notice.
        if (lianchang_movie == null || lianchang_movie.size() == 0)
            return msg;
        msg = "您选择的场次为" + DateUtils.formatDisplayDate(mContext, play_date) + start_time + "-" + end_time + "的连场场次，" + "包含" + lianchang_movie.size() + "部影片，";

        int i = 0;
        for (SeatMapLianChangMovie info : lianchang_movie) {
            // The counter only marks the first entry: the first title is added bare and later ones
            // get a leading separator, so movies A, B and C become 《A》、《B》、《C》.
            if (i == 0) {
                msg += "《" + info.movie_name + "》";
            } else {
                msg += "、《" + info.movie_name + "》";
            }
            i++;
        }
        msg += "，请认真核对，合理安排时间。";
        return msg;
    }
}
