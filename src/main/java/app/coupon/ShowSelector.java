/*
 * The constructor makes this object both the ListView's adapter and its item-click listener, so
 * constructing it is the whole setup. It keeps one date string and its own list of shows. setDate
 * and setShows change that list without notifying the view, so a caller must call refresh
 * afterwards for the ListView to redraw.
 */
package app.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalladex.custom.R;
import com.jalladex.custom.net.entity.ShowInfo;

import app.ui.flow.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The show list of one date ("yyyy-MM-dd", see setDate) on a ListView; a tapped show goes to the
 * OnShowSelectListener.
 */
public class ShowSelector extends BaseAdapter implements AdapterView.OnItemClickListener {

    public interface OnShowSelectListener {
        void onShowSelected(Object show);
    }

    private final Context context;
    private final OnShowSelectListener listener;
    private final List<ShowInfo> shows = new ArrayList<ShowInfo>();
    private String date;

    public ShowSelector(ListView listView, OnShowSelectListener listener) {
        this.context = listView.getContext();
        this.listener = listener;
        listView.setAdapter(this);
        listView.setOnItemClickListener(this);
    }

    /** Another date: the shows of the previous one are dropped until setShows. */
    public void setDate(String date) {
        this.date = date;
        shows.clear();
    }

    public void setShows(List<ShowInfo> list) {
        // The elements are copied into this object's own list, so later changes to the caller's
        // list do not show here. A null argument leaves the list empty.
        shows.clear();
        if (list != null) {
            shows.addAll(list);
        }
    }

    public void refresh() {
        // Needed after setDate or setShows, since neither of them notifies the ListView.
        notifyDataSetChanged();
    }

    /** The date as shown to the user ("今天", "明天", "M月d日"). */
    public String getSelectedDate() {
        // The stored string is passed unchanged to DateUtils along with the context. Before the
        // first setDate it is null.
        return DateUtils.formatDisplayDate(context, date);
    }

    /** The date as the server writes it ("yyyy-MM-dd"). */
    public String getShowDate() {
        return date;
    }

    @Override
    public int getCount() {
        return shows.size();
    }

    @Override
    public ShowInfo getItem(int position) {
        return shows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_show, parent, false);
        }
        // Each row joins the times with " - ", for example start "10:00" and end "12:00" give
        // "10:00 - 12:00". The price shown is always nonmember_price, prefixed with "¥".
        ShowInfo show = shows.get(position);
        ((TextView) convertView.findViewById(R.id.show_time)).setText(show.start_time + " - " + show.end_time);
        ((TextView) convertView.findViewById(R.id.show_info)).setText(show.hall_name + " " + show.language + " " + show.media);
        ((TextView) convertView.findViewById(R.id.show_price)).setText("¥" + StringUtils.formatPrice(show.nonmember_price));
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The ShowInfo itself is handed over, typed as Object by the listener interface.
        listener.onShowSelected(shows.get(position));
    }
}
