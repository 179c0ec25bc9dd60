/*
 * Shows one MemberCard taken from the CARD extra: CardItemView builds the card view, bind fills
 * it, and its rootView is added to the card_detail_card container, with the validity text set
 * below.
 */
package com.jalladex.custom.ui.activity.card;

import android.view.ViewGroup;
import android.widget.TextView;

import com.jalladex.custom.R;
import com.jalladex.custom.net.entity.MemberCard;
import com.jalladex.custom.ui.BaseActivity;

import app.coupon.CardItemView;

/**
 * One member card (CARD): its level, cinema, number and balance as CardItemView shows them, and
 * its validity.
 */
public class CardDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_detail;
    }

    @Override
    protected void initData() {
        // The extra is cast to MemberCard; its valid_time later fills the card_valid_time format
        // string.
        MemberCard card = (MemberCard) getIntent().getSerializableExtra("CARD");
        CardItemView cardView = CardItemView.create(this);
        cardView.bind(card);
        ((ViewGroup) findViewById(R.id.card_detail_card)).addView(cardView.rootView);
        ((TextView) findViewById(R.id.card_detail_valid)).setText(getString(R.string.card_valid_time, card.valid_time));
    }
}
