/*
 * Shows the shows of the current cinema by date and by movie. refresh(cinemaId), called at start
 * through a posted runnable and again on a CHANGE_CINEMA event, loads the adverts and selects
 * today's date. A date change clears the movie tabs and requests that date's play list.
 * onHttpResult then builds one tab per movie and selects either the movie named by the MOVIE_ID
 * extra or the first one. ShowSelector holds the chosen date and shows. onHttpResult also handles
 * the version check started in initData.
 */
package com.jalladex.custom.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.application.AppPrefs;
import com.jalladex.custom.entity.AppInfo;
import com.jalladex.custom.net.entity.Advert;
import com.jalladex.custom.net.entity.ClientUpdateInfo;
import com.jalladex.custom.net.entity.PlayInfo;
import com.jalladex.custom.ui.BaseActivity;
import com.jalladex.custom.ui.DialogUtil;
import com.jalladex.custom.ui.activity.movies.MovieListAdapter;
import com.jalladex.custom.ui.widget.residemenu.ResideMenuView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import api.HttpClient;
import api.HttpResult;
import api.OrderApi;
import app.coupon.DateUtils;
import app.coupon.ShowSelector;
import app.ui.flow.ActivityNavigator;
import app.ui.flow.JsonUtils;
import app.ui.flow.StringUtils;
import com.google.gson.reflect.TypeToken;

/**
 * The home page's first tab, also opened by ActivityNavigator.openMainScreen (MOVIE_ID picks the
 * movie): the stored cinema's adverts, date tabs, the chosen date's movies and their shows. A chosen
 * show goes on to seat selection (ShowSelectListener). On start it also checks for a new version.
 */
public class MainActivity extends BaseActivity implements HttpClient.HttpListener,
        AppContext.CinemaRefresher, View.OnClickListener {

    /** Shows are offered for today and the two days after. */
    static final int DATE_COUNT = 3;

    List<Advert> adverts;
    MovieListAdapter advertAdapter;
    ListView advertListView;
    ImageView advertImageView;
    /**
     * Holds the chosen date and movie's shows; after each setDate or setShows, refresh redraws the
     * show list.
     */
    ShowSelector showSelector;
    DateAdapter dateAdapter;
    /**
     * The chosen date's movies; each movie tab's tag is its index in this list.
     */
    List<PlayInfo> playInfos = new ArrayList<PlayInfo>();
    int selectedPlayIndex;
    /**
     * The first date of dateAdapter, which is the current day when the page was set up.
     */
    String today;
    /**
     * Runs the cinema refreshes; onDestroy removes any of them still pending.
     */
    Handler handler = new Handler();

    /**
     * Set by refresh and used by every play-list request after that.
     */
    String cinemaId;
    LinearLayout dateTabs;
    LinearLayout movieTabs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /** As a tab of the home page there is no screen to go back to. */
    @Override
    protected boolean shouldShowBack() {
        // A tab of the home page has a parent activity, so no back button is shown.
        return getParent() == null;
    }

    @Override
    protected void initViews() {
        ((ResideMenuView) findViewById(R.id.main_reside_menu)).setMenuStateListener(new SideMenuListener(this));
        advertImageView = (ImageView) findViewById(R.id.main_advert_image);
        advertListView = (ListView) findViewById(R.id.main_advert_list);
        dateTabs = (LinearLayout) findViewById(R.id.main_date_tabs);
        movieTabs = (LinearLayout) findViewById(R.id.main_movie_tabs);
        ListView showList = (ListView) findViewById(R.id.main_show_list);
        // The placeholder shows whenever the show list is empty, including for a movie without
        // shows.
        showList.setEmptyView(findViewById(R.id.main_show_empty));
        showSelector = new ShowSelector(showList, new ShowSelectListener(this));
        // A tap on the title reaches onClick, which tells it apart from a movie tab by the view's
        // parent.
        titleBar.setTitleClickListener(this);
    }

    @Override
    protected void initData() {
        // select on this adapter reports the date index to DateChangeListener.
        dateAdapter = new DateAdapter(new DateChangeListener(this));
        today = dateAdapter.getDateItem(0);
        for (int i = 0; i < DATE_COUNT; i++) {
            // Weight 1 with width 0 makes the three date tabs share the row equally.
            TextView tab = newTab(DateUtils.formatDisplayDate(this, dateAdapter.getDateItem(i)));
            tab.setOnClickListener(new MainTabClickListener(this, i));
            dateTabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // This lets AppContext call refresh on this screen; onDestroy undoes it.
        AppContext.getInstance().cinemaRefresher = this;
        // The first cinema refresh is posted, so it runs on a later turn of the main loop, after
        // initData returns.
        handler.post(new SafeRefreshRunnable(this));
        // The answer comes back to onHttpResult with a URL ending in /app/update.
        OrderApi.checkUpdate(new AppInfo(this).versionName, this);
        // The new coupon flag is stored as the string "1".
        if ("1".equals(AppContext.getInstance().preferences.getString(AppPrefs.haveNewCouponKey))) {
            showCouponDialog();
        }
    }

    @Override
    protected void addReceiverActions(IntentFilter filter) {
        super.addReceiverActions(filter);
        filter.addAction("CHANGE_CINEMA");
    }

    @Override
    public void onEvent(String action, int code, Bundle data) {
        super.onEvent(action, code, data);
        if ("CHANGE_CINEMA".equals(action)) {
            // Posted rather than run at once, and dropped if the activity is destroyed first.
            handler.post(new RefreshCinemaRunnable(this));
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        // Cleared only if this screen is still the one registered, so a newer instance stays in
        // place.
        if (AppContext.getInstance().cinemaRefresher == this) {
            AppContext.getInstance().cinemaRefresher = null;
        }
        super.onDestroy();
    }

    /** Another cinema: its adverts, and its shows from today on. */
    @Override
    public void refresh(String cinemaId) {
        this.cinemaId = cinemaId;
        titleBar.setTitle(AppContext.getInstance().preferences.cinema.name);
        OrderApi.getAdverts(cinemaId, 0, new AdvertResponseListener(this));
        // Each new cinema starts again on the first date tab.
        dateAdapter.select(0);
    }

    /** Marks date tab i and loads that date's movies and shows. */
    void changeDate(int i) {
        // Exactly one tab is marked, the one whose index equals i.
        for (int j = 0; j < dateTabs.getChildCount(); j++) {
            markTab(dateTabs.getChildAt(j), j == i);
        }
        showSelector.setDate(dateAdapter.getDateItem(i));
        showSelector.refresh();
        // The old movies and tabs are cleared at once, so the previous date's movies do not stay
        // on screen while the request is pending.
        playInfos.clear();
        movieTabs.removeAllViews();
        OrderApi.getPlayInfos(cinemaId, dateAdapter.getDateItem(i), this);
    }

    /** Shows the shows of movie index. */
    void selectMovie(int index) {
        selectedPlayIndex = index;
        for (int j = 0; j < movieTabs.getChildCount(); j++) {
            markTab(movieTabs.getChildAt(j), j == index);
        }
        // With no movies the show list gets null; otherwise index must be below playInfos.size().
        showSelector.setShows(playInfos.isEmpty() ? null : playInfos.get(index).show_data);
        showSelector.refresh();
    }

    /** A movie tab, or the cinema's name in the title, which opens the cinema's detail. */
    @Override
    public void onClick(View view) {
        if (view.getParent() == titleBar) {
            ActivityNavigator.openCinemaDetail(this);
        } else {
            // The tag is the Integer index that was set when the movie tabs were built.
            selectMovie((Integer) view.getTag());
        }
    }

    @Override
    public void onHttpResult(String url, HttpResult result) {
        // Results are told apart by the end of the URL; a failed play list goes to handleError.
        if (url.endsWith("/show/play-list")) {
            if (!result.isSuccess()) {
                handleError(1, url, result);
                return;
            }
            List<PlayInfo> list = JsonUtils.fromJson(JsonUtils.getString(result.data, "play_data"),
                    new TypeToken<List<PlayInfo>>() {
                    }.getType());
            // A missing play list becomes empty, so selectMovie(0) below gets null shows.
            playInfos = list == null ? new ArrayList<PlayInfo>() : list;
            movieTabs.removeAllViews();
            // For example, if the MOVIE_ID extra matches the movie at index 2, tab 2 is selected;
            // with no match the first tab is. If several movies match, the last one wins.
            int selected = 0;
            for (int i = 0; i < playInfos.size(); i++) {
                TextView tab = newTab(playInfos.get(i).movie_name);
                tab.setTag(i);
                tab.setOnClickListener(this);
                movieTabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                if (playInfos.get(i).movie_id != null
                        && playInfos.get(i).movie_id.equals(getIntent().getStringExtra("MOVIE_ID"))) {
                    selected = i;
                }
            }
            selectMovie(selected);
        } else if (url.endsWith("/app/update") && result.isSuccess()) {
            ClientUpdateInfo info = JsonUtils.fromJson(result.data, ClientUpdateInfo.class);
            if (info == null || !info.isUpdate()) {
                return;
            }
            String desc = info.desc;
            if (StringUtils.isEmpty(desc)) {
                // Without a description, the message is built from the new version number.
                desc = getString(R.string.check_version_download_warning, info.version);
            }
            // The current version still works: the update can wait. Otherwise it is update or exit.
            if (info.isAvailable()) {
                dialog = DialogUtil.showDialog(host(), 0, getString(R.string.check_version_has_new), desc,
                        getString(R.string.common_update), getString(R.string.common_cancel), 0,
                        new UpdateOpenUrlListener(this, info));
            } else {
                dialog = DialogUtil.showDialog(host(), 0, getString(R.string.check_version_has_new), desc,
                        getString(R.string.common_update), getString(R.string.main_update_exit), 0,
                        new UpdateExitListener(this, info));
                // The dialog cannot be cancelled, so only its two buttons close it.
                dialog.setCancelable(false);
            }
        }
    }

    void showCouponDialog() {
        // There is no parent here, because the view becomes the dialog's content.
        View view = getLayoutInflater().inflate(R.layout.dialog_main_coupon, null);
        AlertDialog couponDialog = new AlertDialog.Builder(host()).setView(view).create();
        view.findViewById(R.id.main_coupon_confirm).setOnClickListener(new DialogConfirmListener(this, couponDialog));
        view.findViewById(R.id.main_coupon_cancel).setOnClickListener(new DialogDismissListener(this, couponDialog));
        couponDialog.show();
    }

    /** Dialogs of a home page tab belong to the home page's window. */
    Activity host() {
        // For a tab of the home page this is the home page activity; otherwise it is this
        // activity.
        return getParent() == null ? this : getParent();
    }

    TextView newTab(String text) {
        TextView tab = new TextView(this);
        tab.setGravity(Gravity.CENTER);
        // The padding is 24 pixels on each side, not dp.
        tab.setPadding(24, 0, 24, 0);
        tab.setText(text);
        markTab(tab, false);
        return tab;
    }

    void markTab(View tab, boolean selected) {
        // The selected state and the text color are set together, so tabs styled by either one
        // agree.
        tab.setSelected(selected);
        ((TextView) tab).setTextColor(getResources().getColor(selected ? R.color.res_primary : R.color.res_text_main));
    }

    /** The show dates ("yyyy-MM-dd") from today on; select tells the OnDateChangeListener. */
    static class DateAdapter {
        final List<String> dates = new ArrayList<String>();
        final DateUtils.OnDateChangeListener listener;

        DateAdapter(DateUtils.OnDateChangeListener listener) {
            this.listener = listener;
            // A fixed locale keeps the digits in the yyyy-MM-dd form that the play-list request
            // takes.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Calendar day = Calendar.getInstance();
            for (int i = 0; i < DATE_COUNT; i++) {
                dates.add(format.format(day.getTime()));
                // Adding a day rolls over months and years, so the day after the last of a month
                // is the 1st of the next month.
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }

        String getDateItem(int i) {
            return dates.get(i);
        }

        void select(int i) {
            // This only informs the listener; the tabs are marked elsewhere, in changeDate.
            listener.onDateChanged(i, dates.get(i));
        }
    }
}
