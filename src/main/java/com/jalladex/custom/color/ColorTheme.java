/*
 * Holds the theme colours in an array indexed by colour id and builds shapes and state lists from
 * them. Each background helper ends in getGradientDrawable, which takes eight corner radii. The
 * themed helpers read fixed indices: 0 for the nav bar, 4 for dividers, and 6, 7 and 8 for the
 * normal, disabled and pressed button and check box states.
 */
package com.jalladex.custom.color;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * The colours of AppColors' table, by position (see AppColors.getColorTable), and the drawables
 * built from them.
 */
public class ColorTheme {

    /**
     * One default colour per colour id. getColor indexes this array by position, so entries must
     * keep their order.
     */
    private static final int[] DEFAULT_COLORS = {
            0xFFD32F2F, 0xFFF5F5F5, 0xFFEEEEEE, 0xFFFFFFFF, 0xFFDDDDDD, 0xFFB71C1C,
            0xFFD32F2F, 0xFF9E9E9E, 0xFFE53935, 0xFFBDBDBD, 0xFFFFFFFF,
            0xFFD32F2F, 0xFFFF8F00, 0xFFFFFFFF, 0xFF757575, 0xFFFFFFFF, 0xFF212121, 0xFF000000,
            0xFF757575, 0xFFD32F2F, 0xFF616161, 0xFFFFF3E0,
            0xFFFFF8E1, 0xFFFAFAFA, 0xFFE65100, 0xFF6D4C41, 0xFF00897B, 0xFF1565C0};

    /**
     * Default corner radius; GradientDrawable takes radii in pixels.
     */
    private static final int RADIUS = 6;

    private final Context context;
    /**
     * A copy, so changing an entry never alters DEFAULT_COLORS, which every instance shares.
     */
    private final int[] colors = DEFAULT_COLORS.clone();

    public ColorTheme(Context context) {
        this.context = context;
    }

    public int getColor(int colorId) {
        // There is no range check: an id below 0 or past the end of the table throws
        // ArrayIndexOutOfBoundsException.
        return colors[colorId];
    }

    public int getColorRes(int colorRes) {
        return context.getResources().getColor(colorRes);
    }

    /**
     * Black text on light colours and white text on dark ones.
     */
    public static int textColorFor(int background) {
        // Weighted brightness from 0 to 255, with weights 299, 587 and 114 that sum to 1000. For
        // example, 0xFFD32F2F gives (211*299 + 47*587 + 47*114)/1000 = 96, which is not above 150,
        // so the text is white.
        int luminance = (Color.red(background) * 299 + Color.green(background) * 587 + Color.blue(background) * 114) / 1000;
        return luminance > 150 ? Color.BLACK : Color.WHITE;
    }

    /**
     * The text takes the colour itself, or pressedColor while pressed when it is not 0.
     */
    public ColorStateList getTextColor(int color, int pressedColor) {
        // ColorStateList uses the first state set that matches, so the pressed row must come
        // first; the empty set matches every state.
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{pressedColor == 0 ? color : pressedColor, color});
    }

    public Drawable getBackgroundDrawable(int color, boolean isDrawBorder) {
        return getBackgroundDrawable(color, isDrawBorder, RADIUS);
    }

    public Drawable getBackgroundDrawable(int color, boolean isDrawBorder, int radius) {
        return getBackgroundDrawable(color, isDrawBorder, radius, radius);
    }

    public Drawable getBackgroundDrawable(int color, boolean isDrawBorder, int radiusTop, int radiusBottom) {
        // The radii are x,y pairs clockwise from the top-left corner, so the first four values
        // round the two top corners and the last four the two bottom ones.
        return getGradientDrawable(color, isDrawBorder, new float[]{radiusTop, radiusTop, radiusTop, radiusTop,
                radiusBottom, radiusBottom, radiusBottom, radiusBottom});
    }

    /**
     * With a border the shape is outlined in the colour and left white inside; without one it is
     * filled with the colour.
     */
    public Drawable getGradientDrawable(int color, boolean isDrawBorder, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        if (isDrawBorder) {
            drawable.setColor(Color.WHITE);
            drawable.setStroke(1, color);
        } else {
            drawable.setColor(color);
        }
        return drawable;
    }

    public Drawable getRoundedDrawable(int color, boolean isDrawBorder, int width) {
        // Starts from the filled shape with the default radius. With a border it becomes white
        // inside with a stroke that is width pixels wide.
        GradientDrawable drawable = (GradientDrawable) getBackgroundDrawable(color, false);
        if (isDrawBorder) {
            drawable.setColor(Color.WHITE);
            drawable.setStroke(width, color);
        }
        return drawable;
    }

    public Drawable getNavBackground() {
        return new ColorDrawable(getColor(0));
    }

    public Drawable getDividerDrawable() {
        return new ColorDrawable(getColor(4));
    }

    public Drawable getGradientBackground(int startColor, int endColor) {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, endColor});
    }

    public Drawable getButtonDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable picks the first entry that matches, so pressed wins over disabled, and
        // the empty set must be added last as the fallback.
        drawable.addState(new int[]{android.R.attr.state_pressed}, getBackgroundDrawable(getColor(8), false));
        drawable.addState(new int[]{-android.R.attr.state_enabled}, getBackgroundDrawable(getColor(7), false));
        drawable.addState(new int[]{}, getBackgroundDrawable(getColor(6), false));
        return drawable;
    }

    public int getButtonTextColor() {
        return textColorFor(getColor(6));
    }

    public Drawable getCheckBoxDrawable() {
        return getBackgroundDrawable(getColor(7), true);
    }

    public Drawable getCheckBoxSelectedDrawable() {
        return getBackgroundDrawable(getColor(6), true);
    }

    public Drawable getCheckBoxCheckedDrawable() {
        return getBackgroundDrawable(getColor(6), false);
    }
}
