package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.net.entity.MemberCard;

import java.util.List;

import be.a_2;

/**
 * Subclassed with List<MemberCard> as the type argument. CardListHttpListener passes its b() to
 * JsonUtils.fromJson when parsing card_data.
 */
class MemberCardListType extends a_2<List<MemberCard>> {

    final CardListHttpListener cardListHttpListener;

    MemberCardListType(CardListHttpListener cardListHttpListener) {
        this.cardListHttpListener = cardListHttpListener;
    }
}
