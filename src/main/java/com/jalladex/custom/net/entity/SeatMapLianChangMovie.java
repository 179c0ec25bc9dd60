package com.jalladex.custom.net.entity;

import java.io.Serializable;

/**
 * 连场影片 (one movie of a back-to-back show).
 */
public class SeatMapLianChangMovie implements Serializable {

    public String movie_id;
    public String movie_name;
}
