/*
 * Sends one POST per server operation. Each static method packs its arguments into a form map with
 * params and passes it, with BASE_URL plus a fixed path, to HttpClient.post, which adds the
 * session and delivers the reply to the listener. Nothing here keeps state or checks arguments, so
 * the order of calls, such as lockSeat before createOrder, rests with the callers. Flags go out as
 * text such as "0" or "1".
 */
package api;

import java.util.HashMap;
import java.util.Map;

/**
 * The cinema server's requests. Each URL is BASE_URL plus the path that the callbacks compare
 * their url argument with.
 */
public class OrderApi {
    public static final String BASE_URL = "http://api.cinema.example";

    /**
     * Takes alternating keys and values: params("a", "1", "b", null) gives {a=1, b=""}. A null
     * value becomes the empty string, so the key is still sent. A trailing key with no value is
     * dropped because the loop needs i + 1 in bounds.
     */
    static Map<String, String> params(String... keyValues) {
        // The map is a new mutable HashMap for each call. This lets HttpClient.post add session_id
        // to it. A repeated key keeps its last value.
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return map;
    }

    /** type "0" prices the order, "1" also quotes the default card (nonMemberPrice/defaultCardPrice). goodsInfo: "goodsId:num,…". */
    public static void calculatePrice(String type, String showId, String seatIds, String cardId, String goodsInfo,
                                      String couponNumbers, String activityCouponIds, HttpClient.HttpListener l) {
        // Unused card, goods or coupon arguments may be null; they are sent as empty fields.
        HttpClient.post(BASE_URL + "/order/calculate-price", params("type", type, "show_id", showId, "seat_ids", seatIds,
                "card_id", cardId, "goods_info", goodsInfo, "coupon_numbers", couponNumbers,
                "activity_coupon_ids", activityCouponIds), l);
    }

    public static void getAvailableCoupons(String page, String showId, String price, String promoId, String subsidyType,
                                           HttpClient.HttpListener l) {
        HttpClient.post(BASE_URL + "//coupon/get-list-when-pay", params("page", page, "show_id", showId, "price", price,
                "promo_id", promoId, "subsidy_type", subsidyType), l);
    }

    /** status "1" unused, "2" expired, "3" used, "4" all. */
    public static void getMyCoupons(String page, String status, HttpClient.HttpListener l) {
        HttpClient.post(BASE_URL + "/coupon/get-list", params("page", page, "status", status), l);
    }

    public static void getMoviesOnline(boolean flag, String cityId, String page, String cinemaId, HttpClient.HttpListener l) {
        // The boolean is sent as "1" for true and "0" for false.
        HttpClient.post(BASE_URL + "/movie/movie-online-list", params("flag", flag ? "1" : "0", "city_id", cityId,
                "page", page, "cinema_id", cinemaId), l);
    }

    /** data.city_data = [City]. */
    public static void getCities(HttpClient.HttpListener l) {
        // Even with no pairs, an empty map is passed, so the session field can still be added.
        HttpClient.post(BASE_URL + "/city/list", params(), l);
    }

    /** data.cinema_data = [CinemaData] of the city. */
    public static void getCinemas(String cityId, HttpClient.HttpListener l) {
        HttpClient.post(BASE_URL + "/cinema/list", params("city_id", cityId), l);
    }

    public static void getAdverts(String cinemaId, int type, HttpClient.HttpListener l) {
        // The int type is sent as its decimal text, e.g. 2 becomes "2".
        HttpClient.post(BASE_URL + "/advert/list", params("cinema_id", cinemaId, "type", String.valueOf(type)), l);
    }

    public static void getOrderList(String status, String page, HttpClient.HttpListener l) {
        HttpClient.post(BASE_URL + "/order/list", params("status", status, "page", page), l);
    }

    public static void lockSeat(String showId, String seatIds, String lockFlag, HttpClient.HttpListener l) {
        // lockFlag is passed through unchanged. createOrder sends the same lock_flag field, so the
        // two calls can carry matching values.
        HttpClient.post(BASE_URL + "/seat/lock", params("show_id", showId, "seat_ids", seatIds, "lock_flag", lockFlag), l);
    }

    /** flag "1" also cancels the user's unpaid order. */
    public static void unlockSeats(String showId, String seatIds, String flag, HttpClient.HttpListener l) {
        HttpClient.post(BASE_URL + "/seat/unlock", params("show_id", showId, "seat_ids", seatIds, "flag", flag), l);
    }

    public static void queryLockStatus(String showId, HttpClient.HttpListener l) {
        HttpClient.post(BASE_URL + "/seat/lock-status", params("show_id", showId), l);
    }

    public static void queryShow(String showId, String version, HttpClient.HttpListener l) {
        HttpClient.post(BASE_URL + "/show/seat-map", params("show_id", showId, "version", version), l);
    }

    public static void loadGoods(String showId, HttpClient.HttpListener l) {
        HttpClient.post(BASE_URL + "/goods/show-goods", params("show_id", showId), l);
    }

    public static void queryGoods(String cinemaId, String page, HttpClient.HttpListener l) {
        HttpClient.post(BASE_URL + "/goods/list", params("cinema_id", cinemaId, "page", page), l);
    }

    public static void payWithCard(String orderNum, String password, String amount, HttpClient.HttpListener l) {
        // The password and amount go out as the caller gives them; nothing is hashed or formatted
        // here.
        HttpClient.post(BASE_URL + "/order/pay-with-card", params("order_num", orderNum, "password", password,
                "amount", amount), l);
    }

    /** payType: alipay, alipayApp, unionPay or weixinApp. The order stays unpaid until the payment service settles it. */
    public static void submitPay(String orderNum, String payType, String totalPrice, HttpClient.HttpListener l) {
        HttpClient.post(BASE_URL + "/order/submit-pay", params("order_num", orderNum, "pay_type", payType,
                "total_price", totalPrice), l);
    }

    public static void changePassword(String oldPasswordMd5, String newPasswordMd5, HttpClient.HttpListener l) {
        // No hashing happens here; the values are sent exactly as passed.
        HttpClient.post(BASE_URL + "/user/change-pd", params("old_password", oldPasswordMd5, "new_password", newPasswordMd5), l);
    }

    public static void requestUnfinishedOrder(String orderNum, HttpClient.HttpListener l) {
        HttpClient.post(BASE_URL + "/order/unfinished-order", params("order_num", orderNum), l);
    }

    public static void queryPromotions(String cinemaId, String keyword, HttpClient.HttpListener l) {
        HttpClient.post(BASE_URL + "/promotion/list", params("cinema_id", cinemaId, "keyword", keyword), l);
    }

    public static void getCinemaDetail(String cinemaId, HttpClient.HttpListener l) {
        HttpClient.post(BASE_URL + "/cinema/detail", params("cinema_id", cinemaId), l);
    }

    public static void getMovieDetail(String movieId, HttpClient.HttpListener l) {
        HttpClient.post(BASE_URL + "/movie/detail", params("movie_id", movieId), l);
    }

    /** date "yyyy-MM-dd"; data.play_data = [PlayInfo with show_data = [ShowInfo]]. */
    public static void getPlayInfos(String cinemaId, String date, HttpClient.HttpListener l) {
        HttpClient.post(BASE_URL + "/show/play-list", params("cinema_id", cinemaId, "date", date), l);
    }

    public static void checkUpdate(String version, HttpClient.HttpListener l) {
        // The version text is sent as given.
        HttpClient.post(BASE_URL + "/app/update", params("version", version), l);
    }

    public static void getUserCinemaCards(String cinemaId, HttpClient.HttpListener l) {
        HttpClient.post(BASE_URL + "/card/get-user-cinema-card", params("cinema_id", cinemaId), l);
    }

    /** The seats must be locked by lockSeat first; the prices are worked out as in calculatePrice. */
    public static void createOrder(String showId, String seatIds, String lockFlag, String cardId, String goodsInfo,
                                   String couponNumbers, String activityCouponIds, String mobile, HttpClient.HttpListener l) {
        // It sends the same card, goods and coupon fields as calculatePrice. Passing the same
        // values keeps the created order priced as it was quoted.
        HttpClient.post(BASE_URL + "/order/create", params("show_id", showId, "seat_ids", seatIds, "lock_flag", lockFlag,
                "card_id", cardId, "goods_info", goodsInfo, "coupon_numbers", couponNumbers,
                "activity_coupon_ids", activityCouponIds, "mobile", mobile), l);
    }

    public static void getOrderDetail(String orderNum, HttpClient.HttpListener l) {
        HttpClient.post(BASE_URL + "/order/detail", params("order_num", orderNum), l);
    }

    public static void sendSmsCode(String mobile, HttpClient.HttpListener l) {
        HttpClient.post(BASE_URL + "/user/send-message", params("mobile", mobile), l);
    }

    public static void register(String mobile, String smsCode, String passwordMd5, HttpClient.HttpListener l) {
        // The password value is sent as passed; no hashing happens in this method.
        HttpClient.post(BASE_URL + "/user/reg", params("mobile", mobile, "code", smsCode, "password", passwordMd5), l);
    }
}
