package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.net.entity.MemberCard;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Subclassed with List<MemberCard> as the type argument. CardListHttpListener passes its getType() to
 * JsonUtils.fromJson when parsing card_data.
 */
class MemberCardListType extends TypeToken<List<MemberCard>> {

    final CardListHttpListener cardListHttpListener;

    MemberCardListType(CardListHttpListener cardListHttpListener) {
        this.cardListHttpListener = cardListHttpListener;
    }
}
