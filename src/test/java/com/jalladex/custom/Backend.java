package com.jalladex.custom;

import android.os.Looper;

import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.application.AppPrefs;
import com.jalladex.custom.entity.City;
import com.jalladex.custom.net.entity.CinemaData;
import com.jalladex.custom.net.entity.Order;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import app.ui.flow.JsonUtils;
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
        return server;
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
     * A new unpaid order of the seeded user on the first free seat of show 2001, made through the
     * stand-in's own lock and create calls (unpaid orders left by earlier tests are cancelled first),
     * as its order detail gives it. goodsInfo is "goodsId:num,…" or "".
     */
    public static Order createOrder(String goodsInfo) throws Exception {
        for (JsonElement o : call("/order/list", "status=3").getAsJsonArray("order_data")) {
            call("/order/cancel-my-order", "order_num=" + o.getAsJsonObject().get("order_num").getAsString());
        }
        String seat = null;
        for (JsonElement row : call("/show/seat-map", "show_id=2001").getAsJsonObject("play_data").getAsJsonArray("seat_data")) {
            for (JsonElement s : row.getAsJsonArray()) {
                if (seat == null && s.getAsString().endsWith(":0")) {
                    seat = s.getAsString().split(":")[0];
                }
            }
        }
        String flag = call("/seat/lock", "show_id=2001&seat_ids=" + seat).get("lock_flag").getAsString();
        String orderNum = call("/order/create", "show_id=2001&seat_ids=" + seat + "&lock_flag=" + flag
                + "&goods_info=" + goodsInfo).get("order_num").getAsString();
        return JsonUtils.fromJson(call("/order/detail", "order_num=" + orderNum).toString(), Order.class);
    }

    /** Posts the form (with the seeded session) straight to the stand-in and returns the reply's data. */
    static JsonObject call(String path, String form) throws Exception {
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
