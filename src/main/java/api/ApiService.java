package api;

/**
 * Order service requests kept apart from OrderApi; built on the same base URL.
 */
public class ApiService {

    /** flag "1" cancels the unpaid order and releases its seats. */
    public static void cancelOrder(String orderNum, String orderId, String flag, HttpClient.HttpListener l) {
        HttpClient.post(OrderApi.BASE_URL + "/order/cancel-my-order", OrderApi.params("order_num", orderNum,
                "order_id", orderId, "flag", flag), l);
    }
}
