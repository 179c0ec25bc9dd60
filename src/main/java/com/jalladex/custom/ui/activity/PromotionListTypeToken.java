/*
 * Subclassing TypeToken captures List<PromotionData> as a generic Type, which
 * PromotionListCallback passes to JsonUtils.fromJson to get a typed list.
 */
package com.jalladex.custom.ui.activity;

import com.jalladex.custom.net.entity.PromotionData;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class PromotionListTypeToken extends TypeToken<List<PromotionData>> {
    private final PromotionListCallback callback;

    PromotionListTypeToken(PromotionListCallback callback) {
        this.callback = callback;
    }
}
