package com.jalladex.custom;

import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.RequestQueue;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.application.AppPrefs;
import com.jalladex.custom.entity.City;
import com.jalladex.custom.entity.LockSeatInfo;
import com.jalladex.custom.net.entity.CinemaData;
import com.jalladex.custom.net.entity.Order;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import api.HttpClient;
import app.ui.flow.JsonUtils;
import org.robolectric.RuntimeEnvironment;

import server.CinemaServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the backend stand-in in this JVM, with the app's traffic pointed at it, and a
 * stored login, city and cinema as the app would have them after choosing.
 */
public final class Backend {
    public static CinemaServer server;

    /** Starts the stand-in once and points the app's HTTP traffic at it. */
    public static CinemaServer start() throws Exception {
        if (server == null) {
            server = CinemaServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        }
        forgetReceivers();
        cancelRequests();
        return server;
    }

    /**
     * The event bus's LocalBroadcastManager is a static that outlives each test, and so do the
     * receivers of earlier tests' activities (never destroyed), and events an earlier test posted
     * but never delivered: they are dropped here, so that an event posted by a test reaches only its
     * own screens.
     */
    static void forgetReceivers() throws Exception {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        for (String name : new String[]{"mReceivers", "mActions"}) {
            Field field = LocalBroadcastManager.class.getDeclaredField(name);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(manager)).clear();
        }
        Field pending = LocalBroadcastManager.class.getDeclaredField("mPendingBroadcasts");
        pending.setAccessible(true);
        ((List<?>) pending.get(manager)).clear();
    }

    /**
     * HttpClient's Volley queue is a static too: requests an earlier test left in flight are
     * cancelled, so that their late replies (even those already queued for delivery) are dropped
     * instead of reaching this test's main looper.
     */
    static void cancelRequests() throws Exception {
        RequestQueue queue = queue();
        if (queue != null) {
            queue.cancelAll(request -> true);
        }
    }

    /** HttpClient's Volley queue (null before the app's first request). */
    public static RequestQueue queue() throws Exception {
        Field field = HttpClient.class.getDeclaredField("queue");
        field.setAccessible(true);
        return (RequestQueue) field.get(null);
    }

    /** Stores the seeded user's session, the city and the cinema (ids of cinema-data.json). */
    public static void login() {
        AppPrefs prefs = AppContext.getInstance().preferences;
        prefs.saveSessionId("test-session");
        prefs.saveMobile("13800138000");
        City city = new City();
        city.id = "499";
        prefs.saveCity(city);
        CinemaData cinema = new CinemaData();
        cinema.id = "1";
        cinema.name = "示例影城";
        prefs.saveCinema(cinema);
        prefs.cinema = cinema;
    }

    /**
     * The stand-in's lock of the first free seat of the show for the seeded user, as seat selection
     * gets it (unpaid orders left by earlier tests are cancelled first, as they block a lock).
     */
    public static LockSeatInfo lockSeat(String showId) throws Exception {
        cancelUnpaidOrders();
        String seat = null;
        for (JsonElement row : call("/show/seat-map", "show_id=" + showId).getAsJsonObject("play_data").getAsJsonArray("seat_data")) {
            for (JsonElement s : row.getAsJsonArray()) {
                if (seat == null && s.getAsString().endsWith(":0")) {
                    seat = s.getAsString().split(":")[0];
                }
            }
        }
        return JsonUtils.fromJson(call("/seat/lock", "show_id=" + showId + "&seat_ids=" + seat).toString(), LockSeatInfo.class);
    }

    /** Runs the main looper (and its timers) until the condition holds, at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    /**
     * A new unpaid order of the seeded user on the seat lockSeat takes, made by the stand-in's own
     * create call, as its order detail gives it. goodsInfo is "goodsId:num,…" or "".
     */
    public static Order createOrder(String showId, String goodsInfo) throws Exception {
        LockSeatInfo lock = lockSeat(showId);
        String orderNum = call("/order/create", "show_id=" + showId + "&seat_ids=" + lock.seat_id + "&lock_flag=" + lock.lock_flag
                + "&goods_info=" + goodsInfo).get("order_num").getAsString();
        return JsonUtils.fromJson(call("/order/detail", "order_num=" + orderNum).toString(), Order.class);
    }

    /** Cancels the seeded user's unpaid orders on the stand-in (an unpaid order blocks new ones). */
    public static void cancelUnpaidOrders() throws Exception {
        for (JsonElement o : call("/order/list", "status=3").getAsJsonArray("order_data")) {
            call("/order/cancel-my-order", "order_num=" + o.getAsJsonObject().get("order_num").getAsString());
        }
    }

    /** Posts the form (with the seeded session) straight to the stand-in and returns the reply's data. */
    public static JsonObject call(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + path).openConnection(Proxy.NO_PROXY);
        c.setDoOutput(true);
        c.getOutputStream().write((form + "&session_id=test-session").getBytes("UTF-8"));
        JsonObject reply = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
        if (reply.get("code").getAsInt() != 200) {
            throw new AssertionError(path + ": " + reply);
        }
        return reply.getAsJsonObject("data");
    }
}
