/*
 * Draws each finished order into a row whose text views are cached in a holder stored as the row's
 * tag. The constructor replaces the static list that getOrder, getCount and getView all read. So
 * the most recently built adapter decides which order any index maps to, including for a click
 * handler that calls getOrder with a row index.
 */
package app.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalladex.custom.R;
import com.jalladex.custom.net.entity.Order;

import java.util.ArrayList;
import java.util.List;

import app.ui.flow.StringUtils;

/**
 * Rows of the finished-order list: movie, cinema and hall, show time, seats, status and total.
 * The shown list is static, so FinishedOrderClickListener looks a tapped row up by its index,
 * also when the list is a search result.
 */
public class FinishedOrderAdapter extends BaseAdapter {

    /**
     * It starts as an empty list, so getCount gives 0 before any adapter has been built.
     */
    private static List<Order> orders = new ArrayList<Order>();
    private Context context;

    public FinishedOrderAdapter(Context context, List<Order> orders) {
        this.context = context;
        // This assigns the class-wide field, not an instance field, so any older adapter instance
        // now reads this list too.
        FinishedOrderAdapter.orders = orders;
    }

    public static Order getOrder(int position) {
        return orders.get(position);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FinishedOrderViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_finished_order, parent, false);
            holder = new FinishedOrderViewHolder(convertView);
            // The holder is stored on the row so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (FinishedOrderViewHolder) convertView.getTag();
        }
        Order order = orders.get(position);
        holder.movieName.setText(order.movie_name);
        holder.cinemaName.setText(order.cinema_name + " " + order.hall_name);
        holder.showTime.setText(order.start_date + " " + order.start_time);
        holder.seats.setText(order.seat_info);
        // Shows the status message, two spaces, then ¥ and the formatted money. With no message,
        // only the ¥ amount shows.
        holder.status.setText((order.status_result_msg == null ? "" : order.status_result_msg + "  ")
                + "¥" + StringUtils.formatPrice(order.order_money));
        return convertView;
    }

    static class FinishedOrderViewHolder {
        final TextView movieName;
        final TextView cinemaName;
        final TextView showTime;
        final TextView seats;
        final TextView status;

        FinishedOrderViewHolder(View row) {
            movieName = (TextView) row.findViewById(R.id.finished_order_movie_name);
            cinemaName = (TextView) row.findViewById(R.id.finished_order_cinema);
            showTime = (TextView) row.findViewById(R.id.finished_order_time);
            seats = (TextView) row.findViewById(R.id.finished_order_seats);
            status = (TextView) row.findViewById(R.id.finished_order_status);
        }
    }
}
