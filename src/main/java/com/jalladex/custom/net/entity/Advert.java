/*
 * Serializable holder for one advert: its id, image URL, link URL and share details.
 */
package com.jalladex.custom.net.entity;

import com.jalladex.custom.entity.ShareInfo;

import java.io.Serializable;

/**
 * 广告实体
 *
 */
public class Advert implements Serializable {
    public String id;
    public String advert_img_url;
    //	促销活动链接地址
    public String advert_url;

    public ShareInfo share;
}
