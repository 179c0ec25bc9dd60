/*
 * Lists the label/value pairs that CinemaDetailActivity keeps in items, one row each with a key
 * text and a value text. It reads the activity's list on every call, so it shows changes after
 * notifyDataSetChanged.
 */
package com.jalladex.custom.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalladex.custom.R;
import com.jalladex.custom.entity.KeyValueItem;

/**
 * The label/value rows of the cinema detail (activity.items).
 */
class CinemaInfoAdapter extends BaseAdapter {
    final CinemaDetailActivity activity;

    CinemaInfoAdapter(CinemaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count follows the activity's list, so positions stay valid only while that list is
        // unchanged between notifications.
        return activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and only their two texts are reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_cinema_info, parent, false);
        }
        // The position is an index into items, counted after the list view's header rows.
        KeyValueItem item = activity.items.get(position);
        ((TextView) convertView.findViewById(R.id.cinema_info_key)).setText(item.getKey());
        ((TextView) convertView.findViewById(R.id.cinema_info_value)).setText(item.getValue());
        return convertView;
    }
}
