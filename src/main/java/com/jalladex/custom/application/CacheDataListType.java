/*
 * Gson type token naming List<CacheData>, so the generic list type can be read at run time; it
 * also holds an AppPrefs.
 */
package com.jalladex.custom.application;

import com.google.gson.reflect.TypeToken;

import com.android.volley.CacheData;

import java.util.List;

class CacheDataListType extends TypeToken<List<CacheData>> {

    final AppPrefs appPrefs;

    CacheDataListType(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
    }
}
