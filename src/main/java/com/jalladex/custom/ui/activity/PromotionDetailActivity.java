package com.jalladex.custom.ui.activity;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalladex.custom.R;
import com.jalladex.custom.net.entity.PromotionData;
import com.jalladex.custom.ui.BaseActivity;

import app.ui.flow.JsonUtils;
import app.ui.flow.StringUtils;

/**
 * A promotion's page (extra PROMOTION_DETAIL) in a web view. The page talks to the app through the
 * JSNotify bridge; the share button opens the share dialog for the promotion.
 */
public class PromotionDetailActivity extends BaseActivity {

    PromotionData promotionData;
    String movieId;
    String movieCode;
    String cinemaId;
    String cinemaName;

    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotion_detail;
    }

    @Override
    protected void initViews() {
        webView = (WebView) findViewById(R.id.promotion_detail_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new JSNotify(this), "JSNotify");
        findViewById(R.id.promotion_detail_share).setOnClickListener(new PromotionShareClickListener(this));
    }

    @Override
    protected void initData() {
        promotionData = (PromotionData) getIntent().getSerializableExtra("PROMOTION_DETAIL");
        if (promotionData != null) {
            if (StringUtils.isNotEmpty(promotionData.promotion_name)) {
                titleBar.setTitle(promotionData.promotion_name);
            }
            webView.loadUrl(promotionData.promotion_url);
        }
    }

    /**
     * Reads a buy request of the page, a JSON object with movie_id and movie_code (buy that movie)
     * or cinema_id and cinema_name (switch to that cinema). False when the text holds neither.
     */
    boolean shouldHandleUrl(String text) {
        movieId = JsonUtils.getString(text, "movie_id");
        movieCode = JsonUtils.getString(text, "movie_code");
        cinemaId = JsonUtils.getString(text, "cinema_id");
        cinemaName = JsonUtils.getString(text, "cinema_name");
        return StringUtils.isNotEmpty(movieId) || StringUtils.isNotEmpty(cinemaId);
    }

    /** The page's bridge (window.JSNotify); its calls come on a background thread. */
    public static class JSNotify {
        PromotionDetailActivity activity;

        JSNotify(PromotionDetailActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void notifyApp(String str) {
            activity.runOnUiThread(new JsNotifyRunnable(this, str));
        }
    }
}
