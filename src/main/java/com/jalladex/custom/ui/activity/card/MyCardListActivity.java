/*
 * Requests the member cards of the cinema held in preferences and, on success, shows them in a
 * vertical RecyclerView through MemberCardSelectAdapter, with the STATUS extra as its mode. A
 * failed request goes to the base error handling, while a null or empty list shows the no-result
 * page instead. onReload clears the error page before asking again.
 */
package com.jalladex.custom.ui.activity.card;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.net.entity.MemberCard;
import com.jalladex.custom.ui.BaseActivity;

import java.util.List;

import api.HttpClient;
import api.HttpResult;
import api.OrderApi;
import app.coupon.MemberCardSelectAdapter;
import app.ui.flow.JsonUtils;
import com.google.gson.reflect.TypeToken;

/**
 * The logged-in user's member cards of the stored cinema. With STATUS true a tap makes a card the
 * default (MemberCardSelectAdapter's selectable mode); otherwise it opens the card's detail.
 */
public class MyCardListActivity extends BaseActivity implements HttpClient.HttpListener {

    RecyclerView cardList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_card_list;
    }

    @Override
    protected void initViews() {
        cardList = (RecyclerView) findViewById(R.id.card_list);
        cardList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        showLoading();
        // preferences.cinema has to be set before this screen opens; its id selects the cards.
        OrderApi.getUserCinemaCards(AppContext.getInstance().preferences.cinema.id, this);
    }

    @Override
    public void onReload(String url) {
        hideErrorPage(null);
        initData();
    }

    @Override
    public void onHttpResult(String url, HttpResult result) {
        hideLoading();
        if (!result.isSuccess()) {
            handleError(2, url, result);
            return;
        }
        // The TypeToken keeps the List element type, so Gson yields MemberCard items and not
        // generic maps.
        List<MemberCard> cards = JsonUtils.fromJson(JsonUtils.getString(result.data, "card_data"),
                new TypeToken<List<MemberCard>>() {
                }.getType());
        if (cards == null || cards.isEmpty()) {
            showErrorPage(getString(R.string.network_result_no), null);
            return;
        }
        // A missing STATUS extra reads as false.
        cardList.setAdapter(new MemberCardSelectAdapter(cards, this, getIntent().getBooleanExtra("STATUS", false)));
    }
}
