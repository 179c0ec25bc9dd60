/*
 * Turns a show picked in the main activity's selector into a seat selection. It fills the ShowInfo
 * with the selected show date, today's date and a formatted start date. It also copies in the
 * movie fields of the currently selected play, then opens the seat screen with that show and play.
 */
package com.jalladex.custom.ui.activity;

import com.jalladex.custom.net.entity.PlayInfo;
import com.jalladex.custom.net.entity.ShowInfo;

import app.coupon.DateUtils;
import app.coupon.ShowSelector;
import util.Logger;
import app.ui.flow.ActivityNavigator;

class ShowSelectListener implements ShowSelector.OnShowSelectListener {

    final MainActivity activity;

    ShowSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowSelected(Object obj) {
        ShowInfo info = (ShowInfo) obj;

        String text = activity.showSelector.getSelectedDate() +
                " " + info.start_time +
                " " + info.language +
                " " + info.media;
        info.show_date = activity.showSelector.getShowDate();
        info.taday = activity.today;
        // start_date combines the show date with the start time and formats the result for
        // display.
        info.start_date = DateUtils.formatDate(activity,
                DateUtils.combine(info.show_date, info.start_time));
        // selectedPlayIndex must be a valid index into playInfos, because the same entry supplies
        // the movie fields and the PlayInfo passed on.
        info.movie_name = activity.playInfos.get(activity.selectedPlayIndex).movie_name;
        info.movie_id = activity.playInfos.get(activity.selectedPlayIndex).movie_id;
        info.movie_img_url = activity.playInfos.get(activity.selectedPlayIndex).movie_img_url;

        Logger.e("onGotoSeatmap", " " + info.nonmember_price);
        PlayInfo playInfo = activity.playInfos.get(activity.selectedPlayIndex);
        ActivityNavigator.openSeat(activity, info, info.movie_name, playInfo);
    }

}
