package api;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.jalladex.custom.application.AppContext;

import java.util.Map;

/**
 * Sends the API requests with Volley (POST form parameters plus the stored session token) and hands
 * each reply to the listener on the main thread, together with the request URL exactly as built.
 */
public class HttpClient {

    public interface HttpListener {
        void onHttpResult(String url, HttpResult result);
    }

    private static RequestQueue queue;

    private static synchronized RequestQueue getQueue() {
        if (queue == null) {
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }

    public static void post(final String url, final Map<String, String> params, final HttpListener listener) {
        String sessionId = AppContext.getInstance().preferences.getSessionId();
        if (sessionId != null && sessionId.length() > 0) {
            params.put("session_id", sessionId);
        }
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    listener.onHttpResult(url, HttpResult.parse(response));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                HttpResult result = new HttpResult();
                result.code = error.networkResponse != null ? error.networkResponse.statusCode : -1;
                result.message = "网络连接失败";
                if (listener != null) {
                    listener.onHttpResult(url, result);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        request.setShouldCache(false);
        // No automatic retry: a repeated POST would lock seats or create an order twice.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
        getQueue().add(request);
    }
}
