/*
 * Serializable movie record. Every scalar field is kept as text, including rate and show date, and
 * it also holds lists of news entries and labels and one ShareInfo for sharing.
 */
package com.jalladex.custom.net.entity;

import com.jalladex.custom.entity.ShareInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 影片信息 (movie).
 */
public class MovieData implements Serializable {

    public String movie_id;
    public String movie_name;
    public String movie_desc;
    public String movie_cast;
    public String movie_rate;
    public String movie_img_url;
    public String movie_trailer_url;
    // 1 正在上映, 2 即将上映
    public String sell_status;
    public String movie_format;
    public String movie_show_date;
    public String movie_show_week;
    public List<MovieNews> movie_information;
    public List<String> movie_label;
    public ShareInfo share;
}
