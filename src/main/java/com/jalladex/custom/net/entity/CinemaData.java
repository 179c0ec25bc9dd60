/*
 * Serializable holder for one cinema's details, read and set directly through public fields since
 * it has no methods. lng and lat start as empty strings and is_mobile_verification_needed as "0",
 * so those stay non-null unless overwritten.
 */
package com.jalladex.custom.net.entity;

import com.jalladex.custom.entity.ShareInfo;

import java.io.Serializable;
import java.util.List;

public class CinemaData implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 3352645129639602612L;
    public String id;
    //	电影院ID
    public String name;
    //	电影院名称
    public String lng = "";
    //	电影院经纬度：经度
    public String lat = "";
    //	电影院经纬度：纬度
    public String phone;
    //	电影院电话
    public String photo[];
    //	电影院图片地址
    public String label;
    //	标签
    public String address;
    //	电影院地址
    public String bus_line;
    //	公交路线
    public String subway;
    //	地铁路线
    public String car;
    //	驾车路线
    public Discounts discounts_notice;
    //	优惠信息，参考【优惠信息Discounts】
    public int distanceMe;//自定义的变量，存储自己与影院的距离

    public String is_app_aes_encrypt;//  是否采aes加密

    public String district_code;// 区域代码

    public String can_sell_minutes;//  场次停售开始时间


    /**
     * feature and feature_info are separate lists of the same type, and nothing here fills one
     * from the other.
     */
    public List<FeatureInfo> feature;
    public List<FeatureInfo> feature_info;
    //	电影院特色

    public String have_goods;

    public String recent_show;

    public String notice;
    public String coordinate;
    //	地图定位坐标内容
    public ShareInfo share;


    //是否需要填写手机号优惠（1是0否）
    public String is_mobile_verification_needed = "0";
}
