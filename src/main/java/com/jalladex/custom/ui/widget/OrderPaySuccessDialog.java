/*
 * Builds a share dialog in code from either an order or a promotion. Each public constructor works
 * out a fallback text and passes it, with the object's ShareInfo, to the private constructor. That
 * constructor prefers the ShareInfo text when it has a title, then lays out a heading, the text,
 * and cancel and share buttons. Both buttons dismiss, and only the share button then starts a
 * plain-text send chooser.
 */
package com.jalladex.custom.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalladex.custom.entity.ShareInfo;
import com.jalladex.custom.net.entity.Order;
import com.jalladex.custom.net.entity.PromotionData;

/**
 * Share dialog for a paid order (type 6) or a promotion (type 3): it shows the share text and
 * hands it to the system share chooser.
 */
public class OrderPaySuccessDialog extends Dialog implements View.OnClickListener {
    private final Activity activity;
    private final String shareText;
    private final Button shareButton;

    public OrderPaySuccessDialog(Activity activity, int type, Order order) {
        // order must not be null: its share, cinema and movie fields are read here. The fallback
        // text names the cinema and the movie.
        this(activity, type, order.share,
                "我在" + order.cinema_name + "购买了《" + order.movie_name + "》的电影票");
    }

    public OrderPaySuccessDialog(Activity activity, int type, PromotionData promotion) {
        // Fallback is the promotion name, plus a space and its URL when the URL is not empty.
        this(activity, type, promotion.share, promotion.promotion_name
                + (TextUtils.isEmpty(promotion.promotion_url) ? "" : " " + promotion.promotion_url));
    }

    private OrderPaySuccessDialog(Activity activity, int type, ShareInfo share, String defaultText) {
        super(activity);
        this.activity = activity;
        // A ShareInfo is used only if its title is non-empty; content and URL are each added on
        // their own line when present. For example, title "A", no content and url "u" give "A\nu".
        if (share != null && !TextUtils.isEmpty(share.title)) {
            shareText = share.title
                    + (TextUtils.isEmpty(share.content) ? "" : "\n" + share.content)
                    + (TextUtils.isEmpty(share.url) ? "" : "\n" + share.url);
        } else {
            shareText = defaultText;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(activity);
        // Type 3 gives the promotion heading; every other type, 6 included, gives the order
        // heading.
        title.setText(type == 3 ? "分享活动" : "分享订单");
        title.setTextSize(17);
        title.setTextColor(Color.BLACK);
        root.addView(title);
        TextView text = new TextView(activity);
        text.setText(shareText);
        text.setTextColor(Color.DKGRAY);
        text.setPadding(0, pad, 0, pad);
        root.addView(text);
        LinearLayout buttons = new LinearLayout(activity);
        Button cancelButton = new Button(activity);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(this);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        shareButton = new Button(activity);
        shareButton.setText("分享");
        shareButton.setOnClickListener(this);
        buttons.addView(shareButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first for either button; only the share button goes on to send.
        dismiss();
        if (v == shareButton) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            // createChooser shows the app picker every time instead of going straight to a
            // remembered default.
            activity.startActivity(Intent.createChooser(intent, "分享到"));
        }
    }
}
