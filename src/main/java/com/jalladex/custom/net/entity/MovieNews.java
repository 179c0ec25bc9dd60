/*
 * Serializable news entry of a movie: its type, title and link, all kept as text.
 */
package com.jalladex.custom.net.entity;

import java.io.Serializable;

/**
 * 影片资讯 (movie news entry).
 */
public class MovieNews implements Serializable {

    public String movie_information_type;
    public String movie_information_title;
    public String movie_information_url;
}
