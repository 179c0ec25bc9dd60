/*
 * Shows the order selected in the host OrderListActivity as an unpaid-order card, and lets the
 * user resume payment or cancel. initData calls showOrder, which fills the card from the selected
 * order or, when there is none, swaps in a lazily inflated error page. Tapping the card requests
 * the unfinished order; UnfinishedOrderCallback parses the reply into orderCreate and calls
 * applyCreatedOrder, which merges it into order and opens order confirmation. Tapping cancel goes
 * through CancelOrderCallback, and a "SHOWERRORPAGE" event resets the page the same way a
 * successful cancel does.
 */
package app.coupon2;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalladex.custom.R;
import com.jalladex.custom.net.entity.Order;
import com.jalladex.custom.net.entity.OrderCreate;
import com.jalladex.custom.ui.BaseFragment;
import com.jalladex.custom.ui.activity.order.OrderListActivity;
import com.jalladex.custom.ui.widget.navigation.NavBarLayout;

import api.ApiService;
import api.HttpClient;
import api.OrderApi;
import app.ui.flow.ActivityNavigator;
import app.ui.flow.ImageLoader;
import app.ui.flow.ToastUtils;
import util.Logger;
import app.ui.flow.StringUtils;

public class OrderPayingFragment extends BaseFragment implements View.OnClickListener {

    private ViewGroup rootLayout;
    private View contentPage;
    /**
     * Null until showErrorPage first inflates it, which is why showOrder checks for null before
     * hiding it.
     */
    private View errorPage;
    /**
     * Package-private so the callbacks can read and reset it; it holds the order on screen and is
     * null after a cancel or the error-page event.
     */
    Order order;

    private LinearLayout payingLayout;

    private ImageView moviePoster;
    private TextView movieName;
    private TextView cinemaName;
    private TextView hallName;
    private TextView startTime;
    private TextView seatText;
    private TextView movieCountText;
    private TextView totalPriceText;
    private TextView goodsText;

    /**
     * Written by the callbacks just before they call applyCreatedOrder, which is its only reader
     * here.
     */
    OrderCreate orderCreate;
    /**
     * Both listeners are created once per fragment, reused for every request and keep a reference
     * back to this fragment.
     */
    private HttpClient.HttpListener unfinishedOrderCallback = new UnfinishedOrderCallback(this);
    private HttpClient.HttpListener cancelOrderCallback = new CancelOrderCallback(this);


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_paying;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, View root) {
        // Kept as a ViewGroup because showErrorPage adds the error page as a child of this root.
        rootLayout = (ViewGroup) root;
        contentPage = root.findViewById(R.id.order_paying_content_page);
        this.payingLayout = (LinearLayout) root
                .findViewById(R.id.mypayinglayout);
        // The fragment itself listens for both the card and the cancel button; onClick tells them
        // apart by view id.
        this.payingLayout.setOnClickListener(this);
        root.findViewById(R.id.order_paying_cancel).setOnClickListener(this);
        this.moviePoster = (ImageView) root
                .findViewById(R.id.movie_bg);
        this.movieName = (TextView) root
                .findViewById(R.id.movie_name);
        this.cinemaName = (TextView) root
                .findViewById(R.id.cinema_name);
        this.hallName = (TextView) root
                .findViewById(R.id.hall_name);
        this.startTime = (TextView) root
                .findViewById(R.id.starttime);
        this.seatText = (TextView) root
                .findViewById(R.id.mseat);
        this.movieCountText = (TextView) root
                .findViewById(R.id.mymovie);
        this.totalPriceText = (TextView) root
                .findViewById(R.id.order_zongjia);
        this.goodsText = (TextView) root
                .findViewById(R.id.mygoods);
    }

    @Override
    protected void initNavBar(NavBarLayout navBar) {

    }

    @Override
    protected void onPageShow() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showOrder();
    }

    public void showOrder() {
        // Read from the activity on every call, so the card always reflects the activity's current
        // selection.
        order = ((OrderListActivity) getActivity()).getSelectedOrder();
        if (order != null) {
            contentPage.setVisibility(View.VISIBLE);
            if (errorPage != null) {
                errorPage.setVisibility(View.GONE);
            }

            // seat_info is comma-separated: "A1,A2" gives "A1   A2   " for the seat text and a
            // seat count of 2.
            String[] seats = order.seat_info.split(",");
            String seatString = "";
            for (int i = 0; i < seats.length; i++) {
                seatString += seats[i] + "   ";
            }
            ImageLoader.load(order.movie_img_url, this.moviePoster, R.drawable.home_poster_image);
            this.movieName.setText(order.movie_name);
            this.cinemaName.setText(order.cinema_name);
            this.hallName.setText(order.hall_name);
            this.startTime.setText(new StringBuilder().append(order.start_date)
                    .append(" ").append(order.start_time).toString());
            this.seatText.setText(seatString);
            this.movieCountText.setText(new StringBuilder().append(seats.length)
                    .append("张").toString());
            this.totalPriceText.setText(new StringBuilder().append("¥")
                    .append(StringUtils.formatPrice(order.order_money)).toString());
            Logger.debug("total_goods_num", order.total_goods_num);
            // The goods count arrives as a string, and only exactly "0" hides the goods line;
            // otherwise the line shows the goods name, then the count, inside parentheses with a
            // unit suffix.
            if (order.total_goods_num.equals("0")) {
                this.goodsText.setVisibility(View.GONE);
            } else {
                this.goodsText.setText(new StringBuilder().append("(")
                        .append(order.cinema_goods_name)
                        .append(order.total_goods_num).append("份)")
                        .toString());
            }
        } else {
            // With no selected order, the content page is replaced by the error page.
            showErrorPage(getActivity().getString(R.string.has_no_order_to_pay));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mypayinglayout) {
            // show_id takes play_id before the request, so the order later passed to order
            // confirmation carries it.
            order.show_id = order.play_id;

            showLoading();
            // The loading indicator shown above is hidden by UnfinishedOrderCallback when the
            // reply arrives.
            OrderApi.requestUnfinishedOrder(order.order_num,
                    unfinishedOrderCallback);
        } else if (v.getId() == R.id.order_paying_cancel) {
            // The cancel reply resets the page to "no order to pay" (CancelOrderCallback).
            showLoading();
            ApiService.cancelOrder(order.order_num, order.id, "1", cancelOrderCallback);
        }
    }

    @Override
    protected void addReceiverActions(IntentFilter filter) {
        super.addReceiverActions(filter);
        // Adds the action that onEvent handles below, in addition to the base class's actions.
        filter.addAction("SHOWERRORPAGE");
    }

    @Override
    public void onEvent(String action, int requestCode, Bundle args) {
        if (action.equals("SHOWERRORPAGE")) {
            showErrorPage(getActivity().getString(R.string.has_no_order_to_pay));
            order = null;
            ((OrderListActivity) getActivity()).clearSelectedOrder();
        } else {
            // Actions other than "SHOWERRORPAGE" are left to the base class.
            super.onEvent(action, requestCode, args);
        }
    }

    // Copies the re-created order's data into the current order, then opens payment unless the lock expired.
    final void applyCreatedOrder() {
        // The money fields are filled in pairs: order_money and total_money both get total_price,
        // and order_fee and total_fee both get total_fee.
        order.order_num = orderCreate.order_num;
        order.total_money = orderCreate.total_price;
        order.total_fee = orderCreate.total_fee;
        order.order_money = orderCreate.total_price;
        order.order_fee = orderCreate.total_fee;
        order.goods_price = orderCreate.goods_price;
        order.ticket_price = orderCreate.ticket_price;
        // These two flags are set to fixed values on every merge, whatever the original order
        // held.
        order.allow_member = "1";
        order.is_member_only = "0";
        order.server_time = orderCreate.server_time;
        order.order_create_time = orderCreate.order_create_time;

        order.is_app_cardPay_verify = orderCreate.is_app_cardPay_verify;
        // Only the first bound card is kept; a null or empty list leaves the order's previous
        // bind_cards unchanged.
        if (orderCreate.bind_cards != null && orderCreate.bind_cards.size() > 0) {
            order.bind_cards = orderCreate.bind_cards.get(0);
        }

        order.lock_ttl = orderCreate.lock_ttl;
        // lock_ttl is parsed as a long: "0" or a negative value shows a timeout toast and stays on
        // this page, while "900" opens order confirmation. A non-numeric value throws
        // NumberFormatException.
        if (Long.valueOf(order.lock_ttl) <= 0) {
            ToastUtils.show("订单已超时,请重新下单");
        } else {
            ActivityNavigator.openOrderConfirm(getActivity(), null, order, null, true);
        }
    }

    @Override
    public void showErrorPage(String msg) {
        // Inflated once and added to rootLayout filling its width and height; later calls reuse
        // the same view and only update it.
        if (errorPage == null) {
            errorPage = LayoutInflater.from(getActivity()).inflate(R.layout.layout_error_page, null, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            rootLayout.addView(errorPage, params);
        }
        contentPage.setVisibility(View.GONE);
        TextView errorText = (TextView) errorPage.findViewById(R.id.error_page_warning);
        errorText.setTextColor(Color.parseColor("#8b8b8b"));
        // A null or empty message hides the warning text and leaves only the image.
        if (TextUtils.isEmpty(msg)) {
            errorText.setVisibility(View.GONE);
        } else {
            errorText.setText(msg);
        }
        // Taps on the page, its text or its image all reload through the activity via one shared
        // listener.
        ErrorPageClickListener listener = new ErrorPageClickListener(this);
        errorPage.setOnClickListener(listener);
        errorText.setOnClickListener(listener);
        ImageView errorImage = (ImageView) errorPage.findViewById(R.id.error_page_image);
        errorImage.setImageResource(R.drawable.dingdan);
        errorImage.setOnClickListener(listener);
        errorPage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void clearData() {

    }
}
