/*
 * Serializable share content: title, text, link and image, all kept as text.
 */
package com.jalladex.custom.entity;

import java.io.Serializable;

/**
 * 分享信息 (share info).
 */
public class ShareInfo implements Serializable {

    public String title;
    public String content;
    public String url;
    public String img;
}
