/*
 * Serializable, cloneable holder for one ticket order, with money values kept as strings.
 * getTicketPrice derives the ticket share of the paid total by taking off the fee and each goods
 * item's price. clone makes a shallow copy through Object.clone, so nested lists, the bound card
 * and the share object are shared with the original. toString prints every field except share in
 * one string.
 */
package com.jalladex.custom.net.entity;

import com.jalladex.custom.entity.MyMaipinInfo;
import com.jalladex.custom.entity.ShareInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 *
 */
public class Order implements Serializable, Cloneable {

    /**
     * These status codes are ints while order_status is a String, so comparing the two needs a
     * conversion first.
     */
    public static final int STATUS_SUCCEED = 1;//出单成功
    public static final int STATUS_FAILURE = 2;//出单失败
    public static final int STATUS_PROCESSING = 3;//出单中
    public static final int STATUS_CANCEL = 4;//已取消
    public String order_num;//订单编号
    public String id;
    //订单号
    public String show_id;
    //场次ID
    public String play_id;
    //场次ID
    public String order_status;
    //订单状态码
    public String status_result_msg;
    //订单状态描述
    public String comment_status;
    //电影评论开关

    public String movie_id;
    //影片id

    public String movie_name;
    //影片名称
    public String cinema_name;
    //影院名称
    public String hall_name;
    //影厅名称
    public String start_date;
    //开场时间：日期
    public String start_time;
    //开场时间：时间点
    public String seat_info;
    //座位信息，没有显示空
    public String movie_img_url;
    //影片海报
    public String have_goods;    //  0没有商品的情况，为了以前的订单还是显示金额,1有商品,2积分的商品也叫无商品
    /**
     * getTicketPrice subtracts each element's getPrice; a null or empty list means nothing is
     * taken off.
     */
    public List<OrderGoods> goods_info;
    //	商品组信息，参考商品组goods_info
    public List<MyMaipinInfo> goods_data;

    /**
     * Money fields are decimal strings; getTicketPrice parses total_money and total_fee with
     * Float.valueOf, so those two must be non-null and numeric or the call throws.
     */
    public String total_ticket_price;
    //总票种金额
    public String order_money;
    //	总金额
    public String order_fee;
    //服务费
    public String total_goods_num;
    //卖品数量
    public String cinema_goods_name;
    //影院卖品名称
    public String ticket_price;
    //票价
    public String ticket_amount;
    //票数量
    public String goods_price;
    //实际付款：卖品单价
    public String total_money;
    //实际付款：订单总价格（商品+门票），增加会员卡支付，在线购票+商品购买（包含购买会员卡金额）
    public String total_fee;
    //实际付款：手续费，目前只有集中化充值（预留接口）
    public String total_price;
    //实际付款：总订单价格

    public String card_num;
    //会员卡ID
    public String show_serial_number;
    //自助终端取票号
    public String serial_number_1;
    //凭证号1
    public String serial_number_2;
    //凭证号2
    public String qrcode;
    //二维码，QUYH=影片ID04190053=取票号
    public String language;
    //	影片语言，比如普通话
    public String media;
    //	支持格式，如中国巨幕
    public String movie_format;
    // IMAX
    public String movie_language;
    //	配音
    public String is_app_cardPay_verify;


    /**
     * clone copies only this reference, so an order and its clone point at the same MemberCard.
     */
    public MemberCard bind_cards;
    //	会员卡信息，参考会员卡详情

    public String allow_member;

    //	是否显示手机绑定,0为不显示

    public String is_member_only;
    public String server_time;
    public String order_create_time;
    //	创建订单时间
    public String price;
    public String origi_price;
    /**
     * Promotion ids start as empty strings rather than null.
     */
    public String promo_id = "";
    public String promo_rule_id = "";
    public String warning;
    public String promo_pay_type;
    public String nonmember_promo_warning;
    public String discount_ticket_price;
    public String market_ticket_price;
    public String market_goods_price;
    public String market_total_price;
    public long usedSeconds = 0;

    public ShareInfo share;

    // 锁座接口用
    public String seat_ids;
    public String lock_ttl;


    /**
     * Works in float: total_money minus total_fee minus every goods price. Example: total_money
     * "60", total_fee "2" and goods priced 8 and 10 give 60 - 2 - 8 - 10 = 40. Float arithmetic
     * can leave small rounding fractions on values that are not exact in binary.
     */
    public float getTicketPrice() {
        // Both strings are parsed again on every call, and no result is cached.
        float price = Float.valueOf(total_money) - Float.valueOf(total_fee);
        if (goods_info != null && !goods_info.isEmpty()) {
            for (OrderGoods g : goods_info) {
                price -= g.getPrice();
            }
        }
        return price;
    }

    /**
     * The class implements Cloneable, so super.clone does not throw here. If it ever did, the
     * catch would print the trace and the method would return null.
     */
    @Override
    public Order clone() {
        Order o = null;
        try {
            o = (Order) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null one prints as 'null'. Lists and
        // the nested card print through their own toString without quotes.
        return "Order{" +
                "order_num='" + order_num + '\'' +
                ", id='" + id + '\'' +
                ", show_id='" + show_id + '\'' +
                ", play_id='" + play_id + '\'' +
                ", order_status='" + order_status + '\'' +
                ", status_result_msg='" + status_result_msg + '\'' +
                ", comment_status='" + comment_status + '\'' +
                ", movie_id='" + movie_id + '\'' +
                ", movie_name='" + movie_name + '\'' +
                ", cinema_name='" + cinema_name + '\'' +
                ", hall_name='" + hall_name + '\'' +
                ", start_date='" + start_date + '\'' +
                ", start_time='" + start_time + '\'' +
                ", seat_info='" + seat_info + '\'' +
                ", movie_img_url='" + movie_img_url + '\'' +
                ", have_goods='" + have_goods + '\'' +
                ", goods_info=" + goods_info +
                ", goods_data=" + goods_data +
                ", total_ticket_price='" + total_ticket_price + '\'' +
                ", order_money='" + order_money + '\'' +
                ", order_fee='" + order_fee + '\'' +
                ", total_goods_num='" + total_goods_num + '\'' +
                ", cinema_goods_name='" + cinema_goods_name + '\'' +
                ", ticket_price='" + ticket_price + '\'' +
                ", ticket_amount='" + ticket_amount + '\'' +
                ", goods_price='" + goods_price + '\'' +
                ", total_money='" + total_money + '\'' +
                ", total_fee='" + total_fee + '\'' +
                ", total_price='" + total_price + '\'' +
                ", card_num='" + card_num + '\'' +
                ", show_serial_number='" + show_serial_number + '\'' +
                ", serial_number_1='" + serial_number_1 + '\'' +
                ", serial_number_2='" + serial_number_2 + '\'' +
                ", qrcode='" + qrcode + '\'' +
                ", language='" + language + '\'' +
                ", media='" + media + '\'' +
                ", movie_format='" + movie_format + '\'' +
                ", movie_language='" + movie_language + '\'' +
                ", is_app_cardPay_verify='" + is_app_cardPay_verify + '\'' +
                ", bind_cards=" + bind_cards +
                ", allow_member='" + allow_member + '\'' +
                ", is_member_only='" + is_member_only + '\'' +
                ", server_time='" + server_time + '\'' +
                ", order_create_time='" + order_create_time + '\'' +
                ", price='" + price + '\'' +
                ", origi_price='" + origi_price + '\'' +
                ", promo_id='" + promo_id + '\'' +
                ", promo_rule_id='" + promo_rule_id + '\'' +
                ", warning='" + warning + '\'' +
                ", promo_pay_type='" + promo_pay_type + '\'' +
                ", nonmember_promo_warning='" + nonmember_promo_warning + '\'' +
                ", discount_ticket_price='" + discount_ticket_price + '\'' +
                ", market_ticket_price='" + market_ticket_price + '\'' +
                ", market_goods_price='" + market_goods_price + '\'' +
                ", market_total_price='" + market_total_price + '\'' +
                ", usedSeconds=" + usedSeconds +
                ", seat_ids='" + seat_ids + '\'' +
                ", lock_ttl='" + lock_ttl + '\'' +
                '}';
    }
}
