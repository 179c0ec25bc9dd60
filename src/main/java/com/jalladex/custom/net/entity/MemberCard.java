/*
 * Serializable holder for one member card, mixing server string flags with client-set fields such
 * as index and rechargeMoney. Its methods turn the flags into default and recharge decisions:
 * isDefault and canRecharge need the exact string "1", while isDingXinCanRecharge combines the
 * cinema's permission with the card type.
 */
package com.jalladex.custom.net.entity;

import android.text.TextUtils;

import util.Logger;

import java.io.Serializable;

public class MemberCard implements Serializable {

    public String id;
    public String card_num;

    public String level;

    public String balance;

    public String type_desc;

    public String card_recharge;//是否可充值，1可充值，0不可充值

    public String valid_time;

    public String lowest_recharge;

    public String integral;//  积分


    public String allow_buy_ticket_online;//0，可下单；1，不可下单

    public String show_can_use;//1：可显示选择


    public String default_card;//是否默认

    public String card_status;//卡状态0：临时卡，正常 1：正常卡可用余额2：挂失3：锁卡4：黑卡5：可用积分

    public String card_status_desc;

    public String card_level_name;//会员卡等级

    public String cinema_name;//影院名称

    public String cinema_id;

    public int index;//自定义的


    public String card_platform_cinema_num;

    public int type_id;

    /**
     * Starts at "-1" so the equals calls in isDingXinCanRecharge have a non-null value unless it
     * is overwritten.
     */
    public String cinema_card_recharge = "-1";//影院配置的充值允许，-1是服务器没数据，0不可充值，1可充值

    public String can_buy_with_online_pay = "";

    public float rechargeMoney;//自定义的充值金额

    public String rechargeOrderId; //充值成功会返回


    public boolean isDefault() {
        return !TextUtils.isEmpty(default_card) && default_card.equals("1");
    }

    public boolean canRecharge() {
        return !TextUtils.isEmpty(card_recharge) && card_recharge.equals("1");
    }

    // 是否能充值会员卡
    public boolean isCanRechargeCard() {
        // Only "0" gives true, while "1" and any other value fall through to false; the value must
        // be non-null, and the "" default is its only guard.
        if (can_buy_with_online_pay.equals("1")) {//不可充值

        } else if (can_buy_with_online_pay.equals("0")) {

            return true;
        }

        return false;
    }

    /**
     * 是否能充值。“cinema_card_recharge” 是充值权限的标识      0：不可以充值          1：可以充值
     * 权限开通的卡：                         “type_id”        1 ：实体卡  2：电子卡  4：微信身份认证虚拟卡
     *
     * @return 1可充值，0不可充值，-1无法判断
     */
    public int isDingXinCanRecharge() {


        Logger.e("isDingXinCanRecharge", " cinema_card_recharge = " + cinema_card_recharge + " type_id=" + type_id);

        // Example: cinema_card_recharge "1" with type_id 2 gives 1, but "0" with type_id 2 gives
        // -1, because only type 1 is reported as blocked.
        if (cinema_card_recharge.equals("1")
                && (type_id == 1 || type_id == 2 || type_id == 4)) {
            return 1;
        }
        // 不可充值
        else if (cinema_card_recharge.equals("0") && type_id == 1) {
            return 0;
        }
        return -1;
    }


}
