/*
 * Acts on a message sent from the promotion page's JavaScript bridge. For a promotion of type 6,
 * the text "login" opens a dialog about an expired login whose buttons lead to the login screen or
 * close the page. Otherwise, if the activity accepts the text as one to handle, it opens the movie
 * purchase detail when a movie id is set. Without a movie id it stores the page's cinema as the
 * current one, posts CHANGE_CINEMA and opens the home page at tab 1. In both of those cases the
 * promotion page then finishes.
 */
package com.jalladex.custom.ui.activity;

import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.net.entity.CinemaData;
import com.jalladex.custom.ui.widget.ConfirmDialog;

import util.Logger;
import app.ui.flow.ActivityNavigator;
import app.ui.flow.StringUtils;

class JsNotifyRunnable implements Runnable {

    final PromotionDetailActivity.JSNotify notify;
    final String text;

    JsNotifyRunnable(PromotionDetailActivity.JSNotify notify, String text) {
        this.notify = notify;
        this.text = text;
    }

    @Override
    public void run() {
        Logger.e("JSNotify", "str:" + text);
        if (notify.activity.promotionData != null && notify.activity.promotionData.type == 6
                && StringUtils.isNotEmpty(text) && text.equals("login")) {
            final ConfirmDialog confirmDialog = new ConfirmDialog(notify.activity);
            confirmDialog.show();
            confirmDialog.setMessage("登录已失效，请您重新登录").confirmButton
                    .setOnClickListener(new LoginExpiredConfirmListener(this, confirmDialog));

            confirmDialog.cancelButton.setOnClickListener(new LoginExpiredCancelListener(this));
        } else if (notify.activity.shouldHandleUrl(text)) {
            if (StringUtils.isNotEmpty(notify.activity.movieId)) {
                ActivityNavigator.openMovieDetailBuy(notify.activity,
                        notify.activity.movieId, notify.activity.movieCode, false, true);
            } else {
                // The saved cinema object is changed in place, then kept both in memory and in
                // preferences before the change event is posted.
                CinemaData data = AppContext.getInstance().preferences
                        .getCinema();
                data.id = notify.activity.cinemaId;
                data.name = notify.activity.cinemaName;
                AppContext.getInstance().preferences.cinema = data;
                AppContext.getInstance().preferences.saveCinema(data);
                notify.activity.postEvent("CHANGE_CINEMA", 0,
                        null);
                Logger.e("parseJSONObject", "cinema.id:" + data.id + "  cinema.name:"
                        + data.name);
                ActivityNavigator.openHomePageAt(notify.activity, 1);
            }
            notify.activity.finish();
        }

    }


}
