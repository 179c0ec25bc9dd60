package com.jalladex.custom.net.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 影片排期 (one movie's schedule entry).
 */
public class PlayInfo implements Serializable {

    public String movie_id;
    public String movie_name;
    public String movie_img_url;
    // 该影片的场次 (the movie's shows; the seat screen's show list)
    public List<ShowInfo> show_data;
}
