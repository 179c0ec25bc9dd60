package com.android.volley;

import java.io.Serializable;

/**
 * One cached response the app keeps in its preferences (a JSON list under "CACHE_DATA").
 */
public class CacheData implements Serializable {

    public String url;
    public String data;
    public long time;
}
