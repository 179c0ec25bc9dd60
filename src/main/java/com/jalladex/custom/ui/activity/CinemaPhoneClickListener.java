/*
 * Handles taps on the cinema detail list. Only a row whose item key is 联系电话 (contact phone) acts.
 * If the cinema's phone field holds several comma-separated numbers, a list dialog opens and its
 * choice goes to PhoneDialogListener. Otherwise the single number is dialled directly.
 */
package com.jalladex.custom.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jalladex.custom.entity.KeyValueItem;
import app.ui.flow.ActivityNavigator;
import com.jalladex.custom.ui.DialogUtil;
import util.Logger;

class CinemaPhoneClickListener implements AdapterView.OnItemClickListener {
    final CinemaDetailActivity activity;

    CinemaPhoneClickListener(CinemaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is shifted down by 2 to index activity.items, so position 2 maps to
        // item 0. Lower positions, or positions past the end, fail the range check and are
        // ignored.
        int index = position - 2;
        if (index >= 0 && index < activity.items.size()) {
            KeyValueItem item = activity.items.get(index);
            Logger.e("onItemClick", "index:" + index + " getKey:" + item.getKey());
            if (item.getKey().equals("联系电话")) {
                // For example, "123,456" splits into two entries and opens the chooser, while
                // "123" yields one entry and dials it.
                String[] phoneList = activity.cinema.phone.split(",");
                if (phoneList.length > 1) {
                    DialogUtil.showList(activity, false, 0, "影院联系电话", phoneList, 0, new PhoneDialogListener(this));
                } else {
                    ActivityNavigator.dialPhone(activity, phoneList[0]);
                }
            }
        }
    }
}
