/*
 * Reads pixel sizes from the context's display metrics.
 */
package utils;

import android.content.Context;

public class ScreenUtils {

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 33dp at density 1.5 gives 50px.
        return (int) (dp * scale + 0.5f);
    }
}
