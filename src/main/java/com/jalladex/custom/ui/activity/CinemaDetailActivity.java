/*
 * Shows the detail of the cinema kept in the app preferences. On create and on reload, loadDetail
 * requests that cinema by id with a CinemaDetailCallback. updateHeader then fills the header texts
 * and the label/value rows from cinemaData, and updatePhotos shows the photo strip only when there
 * are photos. Both list adapters read their data straight from this activity's fields.
 */
package com.jalladex.custom.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.entity.KeyValueItem;
import com.jalladex.custom.net.entity.CinemaData;
import com.jalladex.custom.ui.BaseActivity;

import api.OrderApi;
import app.ui.flow.StringUtils;
import utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored cinema's detail: a header row (name, label), a photo row, then the label/value rows
 * (address, phones, routes). A tap on the phone row dials (CinemaPhoneClickListener).
 */
public class CinemaDetailActivity extends BaseActivity {

    /** The cinema this screen shows: the stored one, then the detail answer. */
    CinemaData cinema;
    /**
     * The detail that updateHeader and CinemaPhotoAdapter read; while it is null the photo adapter
     * reports zero photos.
     */
    CinemaData cinemaData;
    /**
     * Shared with CinemaInfoAdapter and rebuilt by each updateHeader call; a row's position
     * depends on which values were present.
     */
    List<KeyValueItem> items = new ArrayList<KeyValueItem>();
    BaseAdapter photoAdapter;

    ListView listView;
    View headerView;
    TextView nameText;
    TextView labelText;
    Gallery photoGallery;
    BaseAdapter infoAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cinema_detail;
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.cinema_detail_list);
        // The list is passed as parent only for the layout params; addHeaderView attaches the
        // header.
        headerView = getLayoutInflater().inflate(R.layout.layout_cinema_detail_header, listView, false);
        nameText = (TextView) headerView.findViewById(R.id.cinema_detail_name);
        labelText = (TextView) headerView.findViewById(R.id.cinema_detail_label);
        photoGallery = new Gallery(this);
        // The gallery is a list header row, so it needs AbsListView params; it is 120 dp tall.
        photoGallery.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.dip2px(this, 120)));
        photoGallery.setSpacing(ScreenUtils.dip2px(this, 4));
        photoAdapter = new CinemaPhotoAdapter(this);
        photoGallery.setAdapter(photoAdapter);
        // The header views are added before setAdapter and appear in order above the info rows:
        // the name header first, then the photos.
        listView.addHeaderView(headerView);
        listView.addHeaderView(photoGallery);
        infoAdapter = new CinemaInfoAdapter(this);
        listView.setAdapter(infoAdapter);
        listView.setOnItemClickListener(new CinemaPhoneClickListener(this));
    }

    @Override
    protected void initData() {
        // The stored cinema supplies the id for the first request.
        cinema = AppContext.getInstance().preferences.cinema;
        loadDetail();
    }

    @Override
    public void onReload(String url) {
        loadDetail();
    }

    void loadDetail() {
        // The loading dialog is shown before the request goes out.
        showLoading();
        OrderApi.getCinemaDetail(cinema.id, new CinemaDetailCallback(this));
    }

    void updateHeader() {
        // From here on, the detail answer replaces the stored cinema.
        cinema = cinemaData;
        nameText.setText(cinemaData.name);
        labelText.setText(cinemaData.label);
        // The list is cleared so a reload does not repeat the rows.
        items.clear();
        addItem("影院地址", cinemaData.address);
        addItem("联系电话", cinemaData.phone);
        addItem("公交路线", cinemaData.bus_line);
        addItem("地铁路线", cinemaData.subway);
        addItem("驾车路线", cinemaData.car);
        infoAdapter.notifyDataSetChanged();
    }

    void addItem(String key, String value) {
        // Empty values are dropped, so a cinema without subway or driving routes gets three rows
        // instead of five.
        if (StringUtils.isNotEmpty(value)) {
            items.add(new KeyValueItem(key, value));
        }
    }

    void updatePhotos() {
        // The strip is hidden when the count is 0, for example while cinemaData is null or has no
        // photos.
        photoGallery.setVisibility(photoAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
