package com.jalladex.custom.application;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;

/**
 * Colours the status bar of one activity. Nothing happens until tinting is enabled; apply()
 * sets the colour again, e.g. after another screen changed it.
 */
public class StatusBarTinter {

    private final Activity activity;
    private boolean enabled;
    private int colorRes;

    public StatusBarTinter(Activity activity) {
        this.activity = activity;
    }

    public void setTintEnabled(boolean enabled) {
        this.enabled = enabled;
        apply();
    }

    public void setTintResource(int colorRes) {
        this.colorRes = colorRes;
        apply();
    }

    public void apply() {
        if (!enabled || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        int color = colorRes == 0 ? Color.TRANSPARENT : activity.getResources().getColor(colorRes);
        activity.getWindow().setStatusBarColor(color);
    }
}
