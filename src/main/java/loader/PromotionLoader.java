package loader;

import com.jalladex.custom.net.entity.PromotionData;
import com.jalladex.custom.ui.activity.PromotionListActivity;

import api.HttpClient;
import api.HttpResult;
import api.OrderApi;
import app.ui.flow.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Loads all promotions of a cinema (no keyword) for the promotion list. getData() stays null
 * until an answer has come back with a list.
 */
public class PromotionLoader implements HttpClient.HttpListener {
    private final PromotionListActivity activity;
    private List<PromotionData> data;

    public PromotionLoader(PromotionListActivity activity) {
        this.activity = activity;
    }

    public void load(String cinemaId) {
        OrderApi.queryPromotions(cinemaId, "", this);
    }

    public List<PromotionData> getData() {
        return data;
    }

    @Override
    public void onHttpResult(String url, HttpResult result) {
        if (result.isSuccess() && !activity.isFinishing()) {
            data = JsonUtils.fromJson(JsonUtils.getString(result.data, "promotion_data"),
                    new TypeToken<List<PromotionData>>() {
                    }.getType());
        }
    }
}
