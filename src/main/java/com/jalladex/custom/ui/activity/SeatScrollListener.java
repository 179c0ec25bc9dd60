/*
 * Keeps the date header in step with the horizontal show list. While the list scrolls, it sets the
 * static SeatActivity.dateText from the show at the last visible position. It also records the
 * scroll direction in scrolledToEnd, which the idle-state check reads together with whether the
 * last item is visible.
 */
package com.jalladex.custom.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;


class SeatScrollListener extends RecyclerView.OnScrollListener {
    private final SeatActivity activity;
    /**
     * scrolledToEnd is true after a forward scroll (dx > 0) and false after any other scroll.
     */
    boolean scrolledToEnd = false;

    SeatScrollListener(SeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Both callbacks cast the layout manager, so the recycler must use a LinearLayoutManager.
        LinearLayoutManager lmanager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int lastVisibleItem = lmanager.findLastVisibleItemPosition();
            int totalItemCount = lmanager.getItemCount();
            int lastComplete = lmanager.findLastCompletelyVisibleItemPosition();
            if (lastVisibleItem == totalItemCount - 1 && scrolledToEnd) {
                // It's last item of recyclerView when scroll to the end
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager lmanager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastItemPosition = lmanager.findLastVisibleItemPosition();
        int firstItemPosition = lmanager.findFirstVisibleItemPosition();

        // On a forward scroll, the header changes only when the last visible show has no
        // start_time. When dx is 0 or less, it always changes.
        if (dx > 0) {//next
            if (activity.showList.get(lastItemPosition).start_time == null) {
                SeatActivity.dateText.setText(SeatActivity.formatDate(activity, activity.showList.get(lastItemPosition).show_date));
            }
            scrolledToEnd = true;
        } else {//pre
            // Backward scrolls also read the last visible item, not the first, so both directions
            // use the same anchor.
            SeatActivity.dateText.setText(SeatActivity.formatDate(activity, activity.showList.get(lastItemPosition).show_date));
            scrolledToEnd = false;
        }
    }
}
