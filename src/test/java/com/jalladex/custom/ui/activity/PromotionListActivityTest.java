/*
 * Checks the promotion list tab of a logged-in user once its three rows have loaded. It looks at
 * row titles and state icons, opens a detail with the tapped promotion in the Intent, reloads by a
 * simulated pull-down, and filters by a search keyword down to one row and then to the empty hint.
 * Rows are read by measuring and laying out the inner ListView, whose first child is a header.
 */
package com.jalladex.custom.ui.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.jalladex.custom.Backend;
import com.jalladex.custom.R;
import com.jalladex.custom.net.entity.PromotionData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromotionListActivityTest {
    PromotionListActivity activity;
    ListView list;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login();
        // The tab host starts the tab with a plain Intent of its class.
        activity = Robolectric.buildActivity(PromotionListActivity.class).setup().get();
        // The pull-to-refresh widget wraps a ListView; item positions and children are read from
        // that inner view.
        list = activity.listView.getRefreshableView();
        Backend.waitFor(() -> activity.promotionAdapter.getCount() == 3);
    }

    TextView title(int row) {
        return (TextView) row(row).findViewById(R.id.promotion_list_title);
    }

    /**
     * Without a layout pass the list has no child views, so it is measured and laid out at 720 by
     * 4000 pixels, tall enough for every row. The extra 1 skips the header: data row 1 with first
     * visible position 0 is child 2.
     */
    View row(int row) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.getChildAt(row + 1 - list.getFirstVisiblePosition());
    }

    /**
     * Setting the text alone does nothing; the IME search action is what starts the request, as
     * the keyboard's search key would.
     */
    void search(String keyword) {
        activity.searchInput.setText(keyword);
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void listsPromotionsWithStateIconsAndOpensADetail() throws Exception {
        assertEquals("周二半价——每周二全场半价", title(0).getText().toString());
        // Row 0 carries the running-promotion icon and row 2 the expired one, checked through the
        // resource id each background was created from.
        assertEquals(R.drawable.huodong_icon_jinxing, shadowOf(row(0).findViewById(
                R.id.promotion_list_item_expire_image).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.huodong_icon_guoqi, shadowOf(row(2).findViewById(
                R.id.promotion_list_item_expire_image).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, activity.emptyLayout.getVisibility());

        // Position 2 is data row 1, so the Intent carries the promotion whose id is 402.
        list.performItemClick(row(1), 2, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PromotionDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("402", ((PromotionData) next.getSerializableExtra("PROMOTION_DETAIL")).id);
    }

    @Test
    public void pullDownReloadsAndKeywordNarrowsToTheEmptyHint() throws Exception {
        long t = SystemClock.uptimeMillis();
        // A finger goes down near the top at y 10 and is dragged to y 400 before release, far
        // enough to trigger the pull refresh.
        activity.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        activity.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 200, 0));
        activity.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 400, 0));
        activity.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        // The adapter is emptied as soon as the refresh starts, before the reload returns its
        // three rows.
        assertEquals(0, activity.promotionAdapter.getCount());
        Backend.waitFor(() -> activity.promotionAdapter.getCount() == 3);

        search("半价");
        Backend.waitFor(() -> activity.promotionAdapter.getCount() == 1);
        assertEquals("周二半价——每周二全场半价", title(0).getText().toString());

        // When a keyword matches nothing, the adapter stays empty and the empty layout shows the
        // list's hint string.
        search("没有这个活动");
        Backend.waitFor(() -> activity.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(0, activity.promotionAdapter.getCount());
        assertEquals(activity.getString(R.string.promotion_list_empty_hint), activity.emptyText.getText().toString());
    }
}
