/*
 * Lists the stored cinema's promotions, narrowed by a search keyword. initData and the
 * CHANGE_CINEMA event each read the cinema from the preferences and send a promotion query whose
 * callback receives this activity. Each also creates a new PromotionLoader and posts a runnable
 * 500 ms later. The keyboard's search action stores the trimmed keyword and runs the refresh
 * listener. LoadTask does nothing in the background, then on the main thread ends the pull-down
 * and hides the empty layout when promotions has entries.
 */
package com.jalladex.custom.ui.activity;

import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.net.entity.CinemaData;
import com.jalladex.custom.net.entity.PromotionData;
import com.jalladex.custom.ui.BaseActivity;
import com.jalladex.custom.ui.widget.maipinrefreshlistview.PullToRefreshListView;

import api.OrderApi;
import app.coupon.PromotionAdapter;
import app.ui.flow.ActivityNavigator;
import loader.PromotionLoader;

import java.util.List;

/**
 * The promotions tab: the stored cinema's promotions, narrowed by the search keyword. Pull-down
 * reloads; a row opens its detail. The cinema is read again when CHANGE_CINEMA arrives.
 */
public class PromotionListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener {

    /**
     * Not filled in this class; LoadTask reads it to decide whether the empty layout is hidden.
     */
    List<PromotionData> promotions;
    PromotionAdapter promotionAdapter;
    PromotionLoader promotionLoader;
    CinemaData cinema;
    /**
     * Starts empty, so the first query sends no keyword, and onEditorAction replaces it.
     */
    String keyword = "";
    Handler handler = new Handler();
    View emptyLayout;
    TextView emptyText;
    View tipView;
    /**
     * The display height in pixels, read in initData.
     */
    int screenHeight;
    Runnable hideTipTask = new HideTipTask();

    PullToRefreshListView listView;
    EditText searchInput;
    PromotionRefreshListener refreshListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotion_list;
    }

    @Override
    protected boolean shouldShowBack() {
        return false;
    }

    @Override
    protected void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.promotion_list);
        emptyLayout = findViewById(R.id.promotion_empty_layout);
        emptyText = (TextView) findViewById(R.id.promotion_empty_text);
        tipView = findViewById(R.id.promotion_tip);
        searchInput = (EditText) findViewById(R.id.promotion_search_input);
        promotionAdapter = new PromotionAdapter(this);
        listView.setAdapter(promotionAdapter);
        listView.setOnItemClickListener(this);
        refreshListener = new PromotionRefreshListener(this);
        listView.setOnRefreshListener(refreshListener);
        searchInput.setOnEditorActionListener(this);
    }

    @Override
    protected void initData() {
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The query uses the cinema's id, so a cinema must already be stored in the preferences
        // when this screen starts.
        cinema = AppContext.getInstance().preferences.cinema;
        showLoading();
        OrderApi.queryPromotions(cinema.id, keyword, new PromotionListCallback(this));
        promotionLoader = new PromotionLoader(this);
        // The load runnable runs 500 ms after the query is sent. The tip runnable is posted at
        // once and runs after initData returns.
        handler.postDelayed(new PromotionLoadRunnable(this), 500);
        handler.post(new PromotionHideTipRunnable(this));
    }

    @Override
    protected void addReceiverActions(IntentFilter filter) {
        // Keeps the base class's actions and adds CHANGE_CINEMA so that onEvent receives cinema
        // switches.
        super.addReceiverActions(filter);
        filter.addAction("CHANGE_CINEMA");
    }

    @Override
    public void onEvent(String action, int code, Bundle data) {
        if ("CHANGE_CINEMA".equals(action)) {
            cinema = AppContext.getInstance().preferences.cinema;
            // Sends the same query as initData with the current keyword, but without showing the
            // loading state; the reload runnable follows 500 ms later.
            OrderApi.queryPromotions(cinema.id, keyword, new PromotionListCallback(this));
            promotionLoader = new PromotionLoader(this);
            handler.postDelayed(new PromotionReloadRunnable(this), 500);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Asks the list view for the item, so any row that is not a PromotionData opens nothing.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof PromotionData) {
            ActivityNavigator.openPromotionDetail(this, (PromotionData) item);
        }
    }

    /** The search key of the keyboard queries again with the typed keyword. */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Trimming makes input of spaces alone count as no keyword. The refresh listener set on
        // the list is then called directly.
        keyword = v.getText().toString().trim();
        refreshListener.onRefresh(listView);
        promotionAdapter.notifyDataSetChanged();
        // Returns true for every editor action, not only search, so each action is consumed.
        return true;
    }

    /** Runs after each answer: ends the pull-down and shows the list or the empty hint. */
    class LoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Ends the pull-down spinner even when no promotions came back.
            listView.onRefreshComplete();
            promotionAdapter.notifyDataSetChanged();
            // The empty layout is only ever hidden here, never shown, so with no promotions it
            // keeps its current state.
            if (promotions != null && promotions.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the tip view when it runs.
     */
    class HideTipTask implements Runnable {
        @Override
        public void run() {
            tipView.setVisibility(View.GONE);
        }
    }
}
