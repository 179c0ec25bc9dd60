/*
 * Runs seat choice for one show. initData stores the launch extras in static fields and fills the
 * show picker from the play info's shows, or from the single launch show. It then calls
 * reloadSeatMap, which sets locking and sends the seat-map query to showInfoListener.
 * updateSeatView draws seatMapData and builds the recommended-seat tabs. Seat changes reach
 * onSeatChanged and pass through refreshSelection to the price text and the confirm button.
 * Confirm runs lockSeats, which builds the seat id list and an Order and sends the lock request to
 * seatLockListener. ShowAdapter highlights its rows by comparing each show's id with the static
 * selectedShow.
 */
package com.jalladex.custom.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.entity.LockSeatInfo;
import com.jalladex.custom.entity.Seat;
import com.jalladex.custom.entity.SeatFenquInfo;
import com.jalladex.custom.net.entity.Order;
import com.jalladex.custom.net.entity.PlayInfo;
import com.jalladex.custom.net.entity.SeatMapData;
import com.jalladex.custom.net.entity.ShowInfo;
import com.jalladex.custom.ui.BaseActivity;
import com.jalladex.custom.ui.DialogUtil;
import com.jalladex.custom.ui.widget.seatmap.SeatPanelView;

import java.util.ArrayList;
import java.util.List;

import api.HttpClient;
import api.OrderApi;
import app.coupon.DateUtils;
import app.ui.flow.ActivityNavigator;
import app.ui.flow.StringUtils;
import app.ui.flow.ToastUtils;
import util.NumberUtils;
import utils.ScreenUtils;

/**
 * 选座 (seat choice) for one show: the seat map with its area prices, the picked seats and their
 * price, the recommended-seat tabs and the show picker. Confirm locks the seats and goes on to
 * order confirmation. Started by ActivityNavigator.openSeat with SHOW_INFO, MOVIENAME and
 * MYPLAYINFO (whose show_data fills the show picker).
 */
public class SeatActivity extends BaseActivity implements View.OnClickListener, SeatPanelView.OnSeatChangeListener {

    /** The show whose map is on screen. */
    public static ShowInfo selectedShow;
    /**
     * Static views set in initViews, so other classes of the package can reach them without an
     * activity reference; each new instance of this screen replaces them.
     */
    public static TextView dateText;
    public static RecyclerView showRecycler;
    /** The launch arguments (show, movie name, play info), kept so login can reopen this screen. */
    public static ShowInfo launchShow;
    public static String launchMovieName;
    public static PlayInfo launchPlayInfo;

    /**
     * Null until the map answer is stored, and lockSeats does nothing while it is null.
     */
    SeatMapData seatMapData;
    List<SeatFenquInfo> areaPrices;
    List<String> prices = new ArrayList<String>();
    int[] priceIcons;
    /**
     * Sets how many recommended-seat tabs updateSeatView builds; a value of 0 builds no tabs.
     */
    int allowBuySeatNum;
    /**
     * The per-ticket price shown while no seat is chosen.
     */
    float selectedPrice;
    int selectedArea;
    int screenWidth;
    /** True while the seat map loads. */
    boolean locking;
    /**
     * Rebuilt on each confirm; its seat_id is the comma list with the trailing comma removed.
     */
    LockSeatInfo lockSeatInfo;
    /**
     * Rebuilt by each lockSeats call from the loaded map and the current selection.
     */
    Order order;
    /** The locked seat ids, each followed by a comma. */
    String selectedSeatIds;
    List<ShowInfo> showList = new ArrayList<ShowInfo>();
    SeatMap seatMap;

    /**
     * Four callbacks, each given this activity, created once and reused for every request: the map
     * answer, the lock status, the lock answer and the cancel of an unpaid order.
     */
    HttpClient.HttpListener showInfoListener = new SeatMapCallback(this);
    HttpClient.HttpListener lockStatusListener = new SeatLockStatusCallback(this);
    HttpClient.HttpListener seatLockListener = new LockSeatResponseCallback(this);
    HttpClient.HttpListener unpaidCancelListener = new UnpaidCancelCallback(this);

    ViewGroup priceContainer;
    View areaEmptyView;
    View bestSeatHint;
    View bottomBar;
    View dateAnim;
    View seatPanel;
    View seatSelectPanel;
    ImageView dateArrow;
    private TextView showInfoText;
    private TextView priceText;
    private LinearLayout bestTabs;
    private ShowAdapter showAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seat;
    }

    @Override
    protected void initViews() {
        priceContainer = (ViewGroup) findViewById(R.id.seat_price_container);
        areaEmptyView = findViewById(R.id.seat_area_empty);
        bestSeatHint = findViewById(R.id.seat_best_hint);
        bottomBar = findViewById(R.id.seat_bottom_bar);
        dateAnim = findViewById(R.id.seat_date_anim);
        seatPanel = findViewById(R.id.seat_panel);
        seatSelectPanel = findViewById(R.id.seat_selected_grid);
        dateArrow = (ImageView) findViewById(R.id.seat_date_arrow);
        dateText = (TextView) findViewById(R.id.seat_date_text);
        showInfoText = (TextView) findViewById(R.id.seat_show_info);
        priceText = (TextView) findViewById(R.id.seat_price_text);
        bestTabs = (LinearLayout) findViewById(R.id.seat_best_tabs);

        // SeatMap groups the panel, the chosen-seat list and the adapter. The adapter wraps that
        // same list, so any change to selectedSeats shows after refresh.
        seatMap = new SeatMap();
        seatMap.titleView = (TextView) findViewById(R.id.seat_title);
        seatMap.seatPanel = (SeatPanelView) findViewById(R.id.seat_map_view);
        seatMap.seatPanel.setOnSeatChangeListener(this);
        seatMap.seatAdapter = new SelectedSeatAdapter(seatMap.selectedSeats);
        // seatSelectPanel is the GridView of chosen seats, and a tap on it goes to
        // SeatItemClickListener, which receives this activity.
        GridView grid = (GridView) seatSelectPanel;
        grid.setAdapter(seatMap.seatAdapter);
        grid.setOnItemClickListener(new SeatItemClickListener(this));

        showRecycler = (RecyclerView) findViewById(R.id.seat_show_list);
        // A horizontal list of shows whose scroll listener receives this activity.
        showRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        showRecycler.addOnScrollListener(new SeatScrollListener(this));

        findViewById(R.id.seat_show_bar).setOnClickListener(this);
        findViewById(R.id.seat_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        selectedShow = (ShowInfo) getIntent().getSerializableExtra("SHOW_INFO");
        PlayInfo playInfo = (PlayInfo) getIntent().getSerializableExtra("MYPLAYINFO");
        String movieName = getIntent().getStringExtra("MOVIENAME");
        launchShow = selectedShow;
        launchMovieName = movieName;
        launchPlayInfo = playInfo;
        titleBar.setTitle(movieName == null ? "" : movieName);
        screenWidth = ScreenUtils.getScreenWidth(this);

        // When the play info has shows they fill the picker; otherwise the picker lists only the
        // launch show.
        if (playInfo != null && playInfo.show_data != null && playInfo.show_data.size() > 0) {
            showList.addAll(playInfo.show_data);
        } else {
            showList.add(selectedShow);
        }
        showAdapter = new ShowAdapter(showList, new SeatShowSelectListener(this));
        showRecycler.setAdapter(showAdapter);
        // The first map load. selectedShow must be non-null here, because reloadSeatMap reads its
        // show_id.
        reloadSeatMap();
    }

    /**
     * Back from order confirmation to choose again reloads the map; after the payment ends
     * (PAY_TIME_OUT_ACTIVITY) the map is stale and a dialog offers to reload it.
     */
    @Override
    public void onEvent(String action, int code, Bundle data) {
        if ("RETURN_SEAT_ACTIVITY".equals(action)) {
            reloadSeatMap();
        } else if ("PAY_TIME_OUT_ACTIVITY".equals(action)) {
            // The dialog is stored in the inherited dialog field, and its listener receives this
            // activity.
            dialog = DialogUtil.showDialog(this, 0, getString(R.string.warm_tip), getString(R.string.seat_refresh_tip),
                    0, new SeatRefreshDialogListener(this));
        } else {
            // Actions not handled here are passed to the base class.
            super.onEvent(action, code, data);
        }
    }

    @Override
    public void onReload(String url) {
        reloadSeatMap();
    }

    /**
     * Static so that other classes holding an activity can format a date the same way.
     */
    public static String formatDate(SeatActivity activity, String date) {
        return DateUtils.formatDisplayDate(activity, date);
    }

    /** Queries the selected show's seat map (SeatMapCallback). */
    void reloadSeatMap() {
        // Set before the request so that confirm is refused while the map loads; the query passes
        // the fixed argument "3.0".
        locking = true;
        showLoading();
        OrderApi.queryShow(selectedShow.show_id, "3.0", showInfoListener);
    }

    /** Shows the loaded map: its seats, the title, the recommended-seat tabs and the selection. */
    void updateSeatView() {
        // The panel receives the same selectedSeats list, so seats chosen earlier still show as
        // chosen after a reload; the chosen-seat grid is then redrawn.
        seatMap.seatPanel.setSeats(seatMapData, seatMap.selectedSeats);
        seatMap.seatAdapter.refresh();
        // The cinema and hall names are joined with no separator between them.
        seatMap.titleView.setText(seatMapData.cinema_name + seatMapData.hall_name);
        // A null language or media becomes an empty string, which leaves only the single spaces
        // around it.
        showInfoText.setText(formatDate(this, seatMapData.play_date) + " " + seatMapData.start_time + " "
                + (seatMapData.language == null ? "" : seatMapData.language) + " "
                + (seatMapData.media == null ? "" : seatMapData.media));
        // Redraws the picker so that the highlighted row follows selectedShow.
        if (showAdapter != null) {
            showAdapter.notifyDataSetChanged();
        }

        // one tab per number of people, up to the allowed count; tab id i recommends i + 1 seats
        bestTabs.removeAllViews();
        // For example, an allowBuySeatNum of 4 gives tabs with ids 0 to 3, labelled for one to
        // four people.
        for (int i = 0; i < allowBuySeatNum; i++) {
            TextView tab = new TextView(this);
            // The view id carries the tab index, so the shared click listener can read the index
            // back.
            tab.setId(i);
            tab.setText(getString(R.string.seat_people, i + 1));
            tab.setTextColor(Color.parseColor("#E8453C"));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(20, 10, 20, 10);
            tab.setOnClickListener(new SeatTabClickListener(this));
            bestTabs.addView(tab);
        }
        refreshSelection(0);

        // When is_lianchang is "1", a notice with the map's own message is shown after the map is
        // drawn.
        if ("1".equals(seatMapData.is_lianchang)) {
            dialog = DialogUtil.showDialog(this, 0, getString(R.string.warm_tip), seatMapData.getLianChangMsg(this),
                    getString(R.string.common_i_know), 0, new EmptyDialogListener(this));
        }
    }

    /**
     * After the selection changed: the recommended-seat tabs while nothing is chosen, else the
     * chosen seats, and the price. Callers pass 0.
     */
    void refreshSelection(int from) {
        // With no seat chosen the hint shows and the chosen-seat grid hides; otherwise the grid
        // shows and the hint hides.
        boolean none = seatMap.selectedSeats.isEmpty();
        bestSeatHint.setVisibility(none ? View.VISIBLE : View.GONE);
        seatSelectPanel.setVisibility(none ? View.GONE : View.VISIBLE);
        float total = 0;
        for (Seat seat : seatMap.selectedSeats) {
            total += seat.getSeatPrice();
        }
        // Shows selectedPrice per ticket when nothing is chosen, else the sum of the seat prices:
        // two seats at 35.0 and 40.0 show 75.0 for 2.
        updateSelectedPrice(none ? selectedPrice : total, seatMap.selectedSeats.size());
        updateBottomBar();
    }

    /** With no seat chosen the price is per ticket, else the total of count seats. */
    void updateSelectedPrice(float price, int count) {
        // count picks the string: the unit price for 0, otherwise the total together with count.
        if (count == 0) {
            priceText.setText(getString(R.string.seat_price_unit, NumberUtils.formatPrice(price)));
        } else {
            priceText.setText(getString(R.string.seat_price_total, count, NumberUtils.formatPrice(price)));
        }
    }

    void updateBottomBar() {
        // The bottom bar reappears only while the show picker is closed, since showShowPicker
        // hides it.
        if (dateAnim.getVisibility() != View.VISIBLE) {
            bottomBar.setVisibility(View.VISIBLE);
        }
        // Confirm is enabled only while at least one seat is chosen.
        findViewById(R.id.seat_confirm).setEnabled(!seatMap.selectedSeats.isEmpty());
    }

    @Override
    public void onSeatChanged(Seat seat) {
        // Recomputes the hint, the price and the confirm state, then redraws the chosen-seat grid.
        refreshSelection(0);
        seatMap.seatAdapter.refresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.seat_show_bar) {
            // The bar toggles the picker based on its current visibility.
            if (dateAnim.getVisibility() == View.VISIBLE) {
                hideShowPicker();
            } else {
                showShowPicker();
            }
        } else if (v.getId() == R.id.seat_confirm) {
            lockSeats();
        }
    }

    private void showShowPicker() {
        // The map, the bottom bar and the price row hide while the picker slides in.
        seatPanel.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        priceContainer.setVisibility(View.GONE);
        dateAnim.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        anim.setAnimationListener(new ShowDateAnimEndListener(this));
        dateAnim.startAnimation(anim);
    }

    /** Closes the show picker; at the end of its animation the seat map shows again. */
    void hideShowPicker() {
        // Returns at once when the picker is not open, so a slide-out never starts on a closed
        // picker.
        if (dateAnim.getVisibility() != View.VISIBLE) {
            return;
        }
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
        anim.setAnimationListener(new SeatPanelAnimEndListener(this));
        dateAnim.startAnimation(anim);
    }

    /** Locks the chosen seats (LockSeatResponseCallback), with the order they are for. */
    private void lockSeats() {
        // Refused while the map loads or before any map has arrived.
        if (locking || seatMapData == null) {
            return;
        }
        // Without a stored session id the login screen opens and no lock is sent.
        if (StringUtils.isEmpty(AppContext.getInstance().preferences.getSessionId())) {
            ActivityNavigator.openLogin(this, true);
            return;
        }
        if (seatMap.selectedSeats.isEmpty()) {
            ToastUtils.show(this, getString(R.string.seat_select_first));
            return;
        }
        // Built by appending to strings: seats with ids 11 and 12 give "11,12,", and seatInfo gets
        // the seat names joined by single spaces.
        selectedSeatIds = "";
        String seatInfo = "";
        float total = 0;
        for (Seat seat : seatMap.selectedSeats) {
            selectedSeatIds += seat.getSitid() + ",";
            seatInfo += (seatInfo.length() > 0 ? " " : "") + seat.getSitname();
            total += seat.getSeatPrice();
        }
        lockSeatInfo = new LockSeatInfo();
        // Drops the trailing comma, so "11,12," becomes "11,12". The selection was checked to be
        // non-empty above, so at least one comma is always present.
        lockSeatInfo.seat_id = selectedSeatIds.substring(0, selectedSeatIds.length() - 1);
        lockSeatInfo.lock_flag = "";

        // The show and movie ids come from selectedShow. Seat text, ticket count and the summed
        // price come from the selection, and the other fields come from the loaded map.
        order = new Order();
        order.show_id = selectedShow.show_id;
        order.movie_id = selectedShow.movie_id;
        order.movie_name = seatMapData.movie_name;
        order.movie_img_url = seatMapData.movie_img_url;
        order.cinema_name = seatMapData.cinema_name;
        order.hall_name = seatMapData.hall_name;
        order.start_date = seatMapData.play_date;
        order.start_time = seatMapData.start_time;
        order.language = seatMapData.language;
        order.media = seatMapData.media;
        order.seat_info = seatInfo;
        order.ticket_amount = String.valueOf(seatMap.selectedSeats.size());
        order.price = seatMapData.price;
        order.origi_price = seatMapData.origi_price;
        order.is_member_only = seatMapData.is_member_only;
        order.promo_id = seatMapData.promo_id;
        order.promo_rule_id = seatMapData.promo_rule_id;
        // The total is the sum of each seat's own price, not the map price times the count.
        order.total_ticket_price = NumberUtils.formatPrice(total);
        order.order_fee = seatMapData.handle_fee;

        // Loading shows until the lock answer reaches seatLockListener.
        showLoading();
        OrderApi.lockSeat(selectedShow.show_id, lockSeatInfo.seat_id, lockSeatInfo.lock_flag, seatLockListener);
    }

    /** The seat map part of the screen: the seat grid, the chosen seats and their list. */
    static class SeatMap {
        SeatPanelView seatPanel;
        /**
         * The single list of chosen seats, shared by the panel and the adapter.
         */
        ArrayList<Seat> selectedSeats = new ArrayList<Seat>();
        SelectedSeatAdapter seatAdapter;
        TextView titleView;
    }

    /** The chosen seats in the bottom bar; a tap frees the seat (SeatItemClickListener). */
    static class SelectedSeatAdapter extends BaseAdapter {
        /**
         * Wraps the caller's list without copying it, so each refresh shows the current selection.
         */
        private final List<Seat> seats;

        SelectedSeatAdapter(List<Seat> seats) {
            this.seats = seats;
        }

        void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return seats.size();
        }

        @Override
        public Object getItem(int position) {
            return seats.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses any TextView it is given. Each bind sets the text and style again, so a
            // recycled view keeps nothing from its old row.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            Seat seat = seats.get(position);
            // Two lines: the seat name, then ¥ followed by the formatted seat price.
            view.setText(seat.getSitname() + "\n¥" + NumberUtils.formatPrice(seat.getSeatPrice()));
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.parseColor("#333333"));
            view.setBackgroundResource(R.drawable.xuanzuo_kexuan);
            view.setPadding(4, 8, 4, 8);
            return view;
        }
    }

    /** The shows of the movie in the show picker; a tap hands the show to the listener. */
    public static class ShowAdapter extends RecyclerView.Adapter<ShowAdapter.ShowHolder> {

        public interface OnShowSelectedListener {
            void onShowSelected(View v, ShowInfo show, int pos);
        }

        private final List<ShowInfo> shows;
        private final OnShowSelectedListener listener;

        public ShowAdapter(List<ShowInfo> shows, OnShowSelectedListener listener) {
            this.shows = shows;
            this.listener = listener;
        }

        @Override
        public ShowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setPadding(24, 8, 24, 8);
            return new ShowHolder(view);
        }

        @Override
        public void onBindViewHolder(ShowHolder holder, int position) {
            ShowInfo show = shows.get(position);
            TextView view = (TextView) holder.itemView;
            view.setText(show.start_time + "\n" + (show.language == null ? "" : show.language) + " "
                    + (show.media == null ? "" : show.media) + "\n¥" + NumberUtils.formatPrice(NumberUtils.parsePrice(show.price)));
            // A row is highlighted when its show_id equals the static selectedShow's; a null on
            // either side leaves it unhighlighted.
            boolean selected = selectedShow != null && show.show_id != null && show.show_id.equals(selectedShow.show_id);
            view.setTextColor(Color.parseColor(selected ? "#E8453C" : "#333333"));
            // The holder keeps the bound position, so a click passes the show for that row.
            holder.position = position;
        }

        @Override
        public int getItemCount() {
            return shows.size();
        }

        class ShowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            int position;

            ShowHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Hands the tapped view, the show at the stored position and the position itself
                // to the listener.
                listener.onShowSelected(v, shows.get(position), position);
            }
        }
    }
}
