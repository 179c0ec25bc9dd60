/*
 * Applies the seat-map response to SeatActivity. On success it parses play_data into SeatMapData
 * and builds a price legend of one icon plus one label per area price. It also sets the purchase
 * limit and price, refreshes the seat view and bottom bar, compares session ids, and finally
 * queries the lock status. An exception anywhere in that path shows a toast instead. On failure it
 * shows the error page and, for code 205 with a stored session, a non-cancelable dialog handled by
 * LogoutDialogListener.
 */
package com.jalladex.custom.ui.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalladex.custom.R;
import com.jalladex.custom.net.entity.SeatMapData;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.ui.DialogUtil;
import com.jalladex.custom.ui.widget.seatmap.SeatMapConfig;
import api.HttpClient;
import api.HttpResult;
import api.OrderApi;
import app.ui.flow.JsonUtils;
import util.Logger;
import util.NumberUtils;
import app.ui.flow.StringUtils;
import app.ui.flow.ToastUtils;

class SeatMapCallback implements HttpClient.HttpListener {
    final SeatActivity activity;

    SeatMapCallback(SeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHttpResult(String url, HttpResult result) {
        // Loading and the locking flag are reset before branching, so both success and failure
        // leave the activity unlocked.
        activity.hideLoading();
        activity.locking = false;
        if (result.isSuccess()) {
            try {
                activity.hideErrorPage(activity.getErrorView());
                String playData = JsonUtils.getString(result.data, "play_data");
                // session_id is read from the outer response data, not from play_data.
                String sessionId = JsonUtils.getString(result.data, "session_id");
                activity.seatMapData = JsonUtils.fromJson(playData, SeatMapData.class);
                Logger.e("mSeatMapData", result.data + "");

                // index 0 of areaPrices is read right below, so a response with no area prices
                // fails into the catch block.
                activity.areaPrices = activity.seatMapData.area_price;

                Log.e("seatFenquInfoList.size()", activity.areaPrices.size() + "");

                // When the first area id is "1", the icon array has six drawables starting with
                // fenqu_ex. Otherwise it has five drawables starting with fenqu_ex_2, so the same
                // legend slot gets a palette shifted by one.
                if (activity.areaPrices.get(0).area_id != null && activity.areaPrices.get(0).area_id.equals("1")) {
                    activity.priceIcons = new int[]{R.drawable.fenqu_ex, R.drawable.fenqu_ex_2, R.drawable.fenqu_ex_3, R.drawable.fenqu_ex_4, R.drawable.fenqu_ex_5, R.drawable.fenqu_ex_6};
                } else {
                    activity.priceIcons = new int[]{R.drawable.fenqu_ex_2, R.drawable.fenqu_ex_3, R.drawable.fenqu_ex_4, R.drawable.fenqu_ex_5, R.drawable.fenqu_ex_6};
                }

                // area_flag "0" shows the empty-area view and hides the legend. Any other value,
                // including null, builds the legend.
                if (activity.seatMapData.area_flag != null && activity.seatMapData.area_flag.equals("0")) {
                    activity.areaEmptyView.setVisibility(View.VISIBLE);
                    activity.priceContainer.setVisibility(View.GONE);
                } else {
                    activity.areaEmptyView.setVisibility(View.GONE);
                    activity.priceContainer.setVisibility(View.VISIBLE);
                    // prices is cleared and refilled in area order, and priceContainer loses its
                    // old views, so a repeated response does not stack duplicate entries. prices
                    // must already exist, because add is called on it.
                    if (activity.prices != null && activity.prices.size() != 0) {
                        activity.prices.clear();
                    }

                    for (int i = 0; i < activity.areaPrices.size(); i++) {
                        activity.prices.add(activity.areaPrices.get(i).price);
                    }

                    Log.e("fenquPrice.size()====", activity.prices.size() + "");
                    activity.priceContainer.removeAllViews();
                    for (int i = 0; i < activity.prices.size(); i++) {
                        // Only as many prices as there are icons get a legend entry; any further
                        // prices are skipped.
                        if (i < activity.priceIcons.length) {
                            ImageView imageView = new ImageView(activity);
                            // With a single price, the entry uses icon 0 when the first area id is
                            // "1", and the last icon otherwise.
                            if (activity.prices != null && activity.prices.size() == 1) {
                                if (activity.areaPrices.get(0).area_id != null && activity.areaPrices.get(0).area_id.equals("1")) {
                                    imageView.setBackgroundResource(activity.priceIcons[0]);
                                } else {
                                    imageView.setBackgroundResource(activity.priceIcons[activity.priceIcons.length - 1]);
                                }
                            } else {
                                // With fewer prices than icons, icons are taken from the tail of
                                // the array. For example, with 3 prices, 5 icons and an area id
                                // other than "1", i=0 uses index 5-3=2, i=1 uses 3 and i=2 uses 4.
                                if (activity.prices.size() < activity.priceIcons.length) {
                                    if (i == 0) {
                                        Log.e("0000000000", (activity.priceIcons.length - activity.prices.size()) + "");
                                        if (activity.areaPrices.get(0).area_id != null && activity.areaPrices.get(0).area_id.equals("1")) {
                                            // With area id "1", the first entry uses icon 0
                                            // instead, while later entries still use length - size
                                            // + i.
                                            imageView.setBackgroundResource(activity.priceIcons[0]);
                                        } else {
                                            imageView.setBackgroundResource(activity.priceIcons[activity.priceIcons.length - activity.prices.size()]);
                                        }
                                    } else {
                                        imageView.setBackgroundResource(activity.priceIcons[activity.priceIcons.length - activity.prices.size() + i]);
                                    }
                                } else {
                                    // With at least as many prices as icons, entry i simply uses
                                    // icon i.
                                    imageView.setBackgroundResource(activity.priceIcons[i]);
                                }
                            }
                            activity.priceContainer.addView(imageView);

                            // LayoutParams are only available after addView, so the view is added
                            // first and then resized to 30 by 30 and vertically centred.
                            LinearLayout.LayoutParams imgLayout = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                            imgLayout.width = 30;
                            imgLayout.height = 30;
                            imgLayout.gravity = Gravity.CENTER_VERTICAL;
                            imageView.setLayoutParams(imgLayout);

                            TextView textView = new TextView(activity);
                            Log.e("fenquPrice.get(i)=====", activity.prices.get(i) + "");
                            // Because i stays below the icon count, the 起 suffix can land only on
                            // the final slot (i=5 with six icons, i=4 with five), and only when
                            // prices outnumber icons. For example, 7 prices with area id "1" build
                            // entries 0 to 5, and entry 5 gets the suffix.
                            if (activity.areaPrices.get(0).area_id != null && activity.areaPrices.get(0).area_id.equals("1")) {
                                if (i > 4 && activity.prices.size() > 6) {
                                    // The raw price string is parsed and reformatted through
                                    // NumberUtils before the ¥ sign is prepended.
                                    textView.setText("¥" + NumberUtils.formatPrice(NumberUtils.parsePrice(activity.prices.get(i))) + "起");
                                } else {
                                    textView.setText("¥" + NumberUtils.formatPrice(NumberUtils.parsePrice(activity.prices.get(i))));
                                }
                            } else {
                                if (i > 3 && activity.prices.size() > 5) {
                                    textView.setText("¥" + NumberUtils.formatPrice(NumberUtils.parsePrice(activity.prices.get(i))) + "起");
                                } else {
                                    textView.setText("¥" + NumberUtils.formatPrice(NumberUtils.parsePrice(activity.prices.get(i))));
                                }
                            }
                            textView.setTextSize(11);
                            textView.setTextColor(Color.parseColor("#c5c5c5"));
                            textView.setGravity(Gravity.CENTER_VERTICAL);
                            activity.priceContainer.addView(textView);

                            LinearLayout.LayoutParams textLayout = (LinearLayout.LayoutParams) textView.getLayoutParams();
                            textLayout.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                            textLayout.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                            // Label margins depend on an exact screenWidth match: 10/15 at 1080,
                            // 5/8 at 720, and 25/30 for any other width.
                            if (activity.screenWidth == 1080) {
                                textLayout.leftMargin = 10;
                                textLayout.rightMargin = 15;
                            } else if (activity.screenWidth == 720) {
                                textLayout.leftMargin = 5;
                                textLayout.rightMargin = 8;
                            } else {
                                textLayout.leftMargin = 25;
                                textLayout.rightMargin = 30;
                            }
                            textView.setLayoutParams(textLayout);
                        }
                    }
                }

                // allow_buy_seat_num must parse as an int, or the catch block is reached. The
                // value is also written to the static SeatMapConfig.maxSeats, which is shared
                // beyond this activity.
                activity.allowBuySeatNum = Integer.parseInt(activity.seatMapData.allow_buy_seat_num);
                SeatMapConfig.maxSeats = activity.allowBuySeatNum;

                String price = activity.seatMapData.price;
                // The base price is parsed and pushed through updateSelectedPrice with 0 before
                // the seat view is redrawn.
                activity.selectedPrice = NumberUtils.parsePrice(price);
                activity.updateSelectedPrice(activity.selectedPrice, 0);
                activity.updateSeatView();

                // have_goods on the shared preferences cinema is forced to "0" just before the
                // bottom bar is updated.
                AppContext.getInstance().preferences.cinema.have_goods = "0";
                activity.updateBottomBar();

                // a missing or changed session id ends the local login
                if (!StringUtils.isEmpty(sessionId)) {
                    if (!sessionId.equals(AppContext.getInstance().preferences.getSessionId())) {
                        AppContext.getInstance().logout();
                    }
                } else {
                    AppContext.getInstance().logout();
                }

                // The lock-status query runs last and only when every earlier success step
                // completed without throwing.
                OrderApi.queryLockStatus(SeatActivity.selectedShow.show_id, activity.lockStatusListener);
            } catch (Exception e) {
                // Any exception in the success path, such as an index, parse or null error, lands
                // here. The user gets a toast, and the lock-status query is skipped.
                ToastUtils.show(activity, "服务器有点小问题");
                e.printStackTrace();
            }
        } else {
            switch (2) {
                case 1:
                    if (result != null && !TextUtils.isEmpty(result.message)) {
                        ToastUtils.show(activity, result.message);
                    }
                    break;

                case 2:
                    String msg = null;
                    if (result != null && !TextUtils.isEmpty(result.message)) {
                        msg = result.message;
                    }
                    // The error page receives the server message, or null when it is empty,
                    // together with the activity's retry listener.
                    activity.showErrorPage(msg, activity.getRetryListener());
                    break;

                default:
                    break;
            }
            // Code 205 prompts a logout only when a session id is still stored.
            // setCancelable(false) forces the user to press the confirm button.
            if (result.code == 205 && !TextUtils.isEmpty(AppContext.getInstance().preferences.getSessionId())) {
                DialogUtil.showDialog(activity, 0,
                        activity.getString(R.string.warm_tip),
                        activity.getString(R.string.login_expire_tip),
                        activity.getString(R.string.common_ok),
                        0, new LogoutDialogListener(this)).setCancelable(false);
            }
        }
    }
}
