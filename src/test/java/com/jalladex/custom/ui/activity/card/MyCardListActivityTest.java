/*
 * Checks the card list reached from the personal center entry, for a user logged in at a given
 * stored cinema. For cinema 1 the list shows two cards, and tapping the second opens a detail with
 * the same number, name, balance, cinema and validity. For cinema 2 the error view shows the
 * empty-data text.
 */
package com.jalladex.custom.ui.activity.card;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalladex.custom.Backend;
import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.ui.activity.PersonalCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCardListActivityTest {

    /** The mine tab's entry, logged in as the seeded user at the cinema stored. */
    MyCardListActivity openFromMineTab(String cinemaId) throws Exception {
        Backend.start();
        Backend.login();
        AppContext.getInstance().preferences.cinema.id = cinemaId;
        PersonalCenterActivity mine = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        mine.findViewById(R.id.mine_cards).performClick();
        return Robolectric.buildActivity(MyCardListActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
    }

    static String text(ViewGroup view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void cardsOfTheStoredCinemaAndATapOpensTheDetail() throws Exception {
        MyCardListActivity list = openFromMineTab("1");
        Backend.waitFor(() -> list.cardList.getAdapter() != null);
        // The rows sit in the first child of the first child of cardList; both cards of cinema 1
        // are expected there.
        ViewGroup rows = (ViewGroup) ((ViewGroup) list.cardList.getChildAt(0)).getChildAt(0);
        assertEquals(2, rows.getChildCount());
        assertEquals("88000001", text((ViewGroup) rows.getChildAt(0), R.id.card_item_num));
        String balance = text((ViewGroup) rows.getChildAt(1), R.id.card_item_balance); // card payments of other tests spend it
        // Only the shape is fixed: the prefix, then an amount with exactly two decimals.
        assertTrue(balance.matches("余额¥\\d+\\.\\d\\d"));

        rows.getChildAt(1).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        CardDetailActivity detail = Robolectric.buildActivity(CardDetailActivity.class, next).setup().get();
        ViewGroup card = (ViewGroup) detail.findViewById(R.id.card_detail_card);
        assertEquals("88000002", text(card, R.id.card_item_num));
        assertEquals("次卡", text(card, R.id.card_item_name));
        // The detail shows the same balance string that was read from the list row.
        assertEquals(balance, text(card, R.id.card_item_balance));
        assertEquals("示例影城", text(card, R.id.card_item_cinema));
        assertEquals("有效期至 2027-06-30", ((TextView) detail.findViewById(R.id.card_detail_valid)).getText().toString());
    }

    @Test
    public void noCardAtTheStoredCinemaShowsTheEmptyText() throws Exception {
        MyCardListActivity list = openFromMineTab("2");
        // The list loads asynchronously; the error view exists only once the empty reply is
        // handled.
        Backend.waitFor(() -> list.getErrorView() != null);
        assertEquals("暂无数据", ((TextView) list.getErrorView()).getText().toString());
    }
}
