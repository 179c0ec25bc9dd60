/*
 * Loads the cinemas of one city and lets the user pick one. initData shows the loading state and
 * asks for the list, onHttpResult parses the answer into the cinemas array and builds a two-line
 * list from it, and onItemClick indexes that same array by row position. The rows are built in
 * array order, so list row p is always cinemas[p]. A failed request goes to the base error
 * handling, and onReload simply sends the request again.
 */
package com.jalladex.custom.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.entity.City;
import com.jalladex.custom.net.entity.CinemaData;
import com.jalladex.custom.ui.BaseActivity;

import api.HttpClient;
import api.HttpResult;
import api.OrderApi;
import app.ui.flow.ActivityNavigator;
import app.ui.flow.JsonUtils;
import util.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cinemas of the CITY extra from the server, each with its address. A tap stores that city and
 * the cinema as a cinema change does (CHANGE_CINEMA) and opens the home page: at the tab the home page's check
 * (STATUS 6) recorded in AppConfig.pendingTab, otherwise at the main tab.
 */
public class SelectCinemaActivity extends BaseActivity implements HttpClient.HttpListener, AdapterView.OnItemClickListener {

    /**
     * Assigned on each successful result; onItemClick reads it by list position, so it has to be
     * set before the adapter that shows its rows.
     */
    CinemaData[] cinemas;
    ListView listView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_list;
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.select_list);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        showLoading();
        // The CITY extra is cast to City and only its id is sent; the answer comes back to this
        // activity in onHttpResult.
        OrderApi.getCinemas(((City) getIntent().getSerializableExtra("CITY")).id, this);
    }

    @Override
    public void onReload(String url) {
        initData();
    }

    @Override
    public void onHttpResult(String url, HttpResult result) {
        // Loading is hidden on both outcomes, before the result is checked.
        hideLoading();
        if (result.isSuccess()) {
            hideErrorPage(null);
            // The cinema_data field holds a JSON array that is parsed into the field taps index.
            cinemas = JsonUtils.fromJson(JsonUtils.getString(result.data, "cinema_data"), CinemaData[].class);
            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            for (CinemaData cinema : cinemas) {
                Map<String, String> row = new HashMap<String, String>();
                row.put("name", cinema.name);
                row.put("address", cinema.address);
                rows.add(row);
            }
            // The keys name and address match the from array, which maps them to text1 and text2
            // of the built-in two-line row.
            listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                    new String[]{"name", "address"}, new int[]{android.R.id.text1, android.R.id.text2}));
        } else {
            // Passes 2 with the url and result to the base handler, as the city list does on
            // failure.
            handleError(2, url, result);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CinemaData cinema = cinemas[position];
        // The city is saved only now, together with the chosen cinema, so leaving without a tap
        // keeps the stored city as it was.
        AppContext.getInstance().preferences.saveCity((City) getIntent().getSerializableExtra("CITY"));
        // The in-memory preferences get the cinema as well as the saved copy, so code reading
        // preferences.cinema sees it at once.
        AppContext.getInstance().preferences.cinema = cinema;
        AppContext.getInstance().preferences.saveCinema(cinema);
        postEvent("CHANGE_CINEMA", 0, null);
        // Example: STATUS 6 opens the home page at AppConfig.pendingTab; any other value, or a
        // missing extra read as 0, opens tab 0.
        ActivityNavigator.openHomePageAt(this, getIntent().getIntExtra("STATUS", 0) == 6 ? AppConfig.pendingTab : 0);
        // Finishing takes the picker off the back stack, so back from the home page does not
        // return here.
        finish();
    }
}
