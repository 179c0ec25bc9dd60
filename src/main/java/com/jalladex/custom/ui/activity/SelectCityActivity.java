/*
 * Loads the city list, shows the names in a one-line list and keeps both the parsed array and the
 * raw city JSON. onItemClick reads cities by row position, which lines up because the names are
 * added in array order. The STATUS extra decides whether the tapped city goes on to the cinema
 * picker or is saved at once; either way this screen closes.
 */
package com.jalladex.custom.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.entity.City;
import com.jalladex.custom.ui.BaseActivity;

import api.HttpClient;
import api.HttpResult;
import api.OrderApi;
import app.ui.flow.ActivityNavigator;
import app.ui.flow.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities from the server by name, kept with saveCityEntitys. From the entry (STATUS 1) a tap goes
 * on to that city's cinemas, where the city is stored with its cinema; otherwise it stores the city.
 */
public class SelectCityActivity extends BaseActivity implements HttpClient.HttpListener, AdapterView.OnItemClickListener {

    /**
     * Assigned on each successful result; taps index it by row position.
     */
    City[] cities;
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
        OrderApi.getCities(this);
    }

    @Override
    public void onReload(String url) {
        initData();
    }

    @Override
    public void onHttpResult(String url, HttpResult result) {
        hideLoading();
        if (result.isSuccess()) {
            hideErrorPage(null);
            // The same city_data text is both parsed and handed to saveCityEntitys.
            String json = JsonUtils.getString(result.data, "city_data");
            cities = JsonUtils.fromJson(json, City[].class);
            AppContext.getInstance().preferences.saveCityEntitys(json);
            List<String> names = new ArrayList<String>();
            for (City city : cities) {
                names.add(city.name);
            }
            listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        } else {
            handleError(2, url, result);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getIntent().getIntExtra("STATUS", 0) == 1) {
            // With STATUS 1 the city is not saved here; it is passed to the cinema picker, which
            // stores it only once a cinema is tapped.
            ActivityNavigator.openSelectCinema(this, cities[position], 1, null);
        } else {
            // Any other STATUS, including a missing extra read as 0, saves the city directly.
            AppContext.getInstance().preferences.saveCity(cities[position]);
        }
        // Finishing in both branches means back from the cinema picker skips this list.
        finish();
    }
}
