package com.jalladex.custom.net.entity;

import com.jalladex.custom.entity.ShareInfo;

import java.io.Serializable;

public class PromotionData implements Serializable {
    public String id;
    /**
     * Field comments in this class do not sit consistently above or below their field.
     */
    public String end_date;//结束时间
    //	新版本促销活动图片
    public String promotion_img_url;
    //	促销活动标题
    public String new_promotion_img_url;
    //	促销活动副标题
    public String promotion_name;
    //	促销活动开始时间
    public String promotion_desc;
    //	促销活动状态1为进行中，0为已过期
    public String start_date;
    //	促销活动链接地址，如果活动详情里图片上给链接就用
    public String promotion_status;
    //type  资讯的类型  0是广告, 1是资讯  2 是 活动 promotion_status   end_date  promotion_url只有第一个参数有用
    public String promotion_url;
    /**
     * Defaults to 1 unless the parsed data sets another value.
     */
    public int type = 1;

    public String activity_type;

    public ShareInfo share;
}
