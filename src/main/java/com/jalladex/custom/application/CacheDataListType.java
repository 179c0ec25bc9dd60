package com.jalladex.custom.application;

import be.TypeToken;

import com.android.volley.CacheData;

import java.util.List;

class CacheDataListType extends TypeToken<List<CacheData>> {

    final AppPrefs appPrefs;

    CacheDataListType(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
    }
}
