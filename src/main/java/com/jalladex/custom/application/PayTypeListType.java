/*
 * Gson type token naming List<PayTypeEntity>, so the generic list type can be read at run time; it
 * also holds an AppPrefs.
 */
package com.jalladex.custom.application;

import com.google.gson.reflect.TypeToken;

import com.jalladex.custom.net.entity.PayTypeEntity;

import java.util.List;

class PayTypeListType extends TypeToken<List<PayTypeEntity>> {

    final AppPrefs appPrefs;

    PayTypeListType(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
    }
}
