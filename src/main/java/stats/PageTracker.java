/*
 * Names tracked events as string constants and writes each event through Logger.debug, prefixed
 * with the calling context's simple class name, or with an empty name when the context is null.
 */
package stats;

import android.content.Context;

import util.Logger;

/**
 * Page and event tracking, written to the log.
 */
public class PageTracker {

    public static final String MOVIE_DETAIL = "movie_detail";
    public static final String MOVIE_TRAILER = "movie_trailer";
    public static final String ADD_CARD = "add_card";
    public static final String EVENT_PAY = "event_pay";
    public static final String PAYMENT_TAB = "payment_tab";

    public static void onEvent(Context context, String event) {
        Logger.debug("PageTracker", (context == null ? "" : context.getClass().getSimpleName()) + " " + event);
    }
}
