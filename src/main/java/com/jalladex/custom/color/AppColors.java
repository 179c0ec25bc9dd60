/*
 * Static helpers that paint views with colours and drawables from the app's current theme, which
 * lives on the AppContext singleton. Most helpers take a small integer and pass it through
 * getColorValue to the theme. The resulting colour goes either to a theme drawable factory or
 * straight to setBackgroundColor or setTextColor. getColorTable lists 28 slots, each with a label
 * resource and a key, and the fixed numbers used by the helpers below fall in that same 0..27
 * range. Nothing is cached, so each call reads the theme afresh and must run after AppContext is
 * set up.
 */
package com.jalladex.custom.color;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;

public class AppColors
{
    
    /**
     * Must equal the number of slots getColorTable fills; adding an entry there without raising
     * this throws ArrayIndexOutOfBoundsException, and raising it alone leaves null slots at the
     * end.
     */
    public static final int colorCount = 28;
    
    public static int getColorValue(int colorId)
    {
        return getTheme().getColor(colorId);
    }
    
    public static ColorTheme getTheme()
    {
        // Read on every call, so replacing colorTheme on AppContext changes the result of every
        // helper from the next call on; there is no null check, so callers need a live AppContext.
        return AppContext.getInstance().colorTheme;
    }

    public static ColorItem[] getColorTable()
    {
        // A new array is built on every call, so a caller that edits it does not affect any other
        // caller.
        ColorItem items[] = new ColorItem[colorCount];
        
        items[0] = new ColorItem(R.string.setting_color_nav_background, "nav_background");
        items[1] = new ColorItem(R.string.setting_color_background, "common_background");
        items[2] = new ColorItem(R.string.setting_color_assist_background, "assist_background");
        items[3] = new ColorItem(R.string.setting_color_inner_background, "inner_background");
        items[4] = new ColorItem(R.string.setting_color_main_divider, "main_divider");
        items[5] = new ColorItem(R.string.setting_color_nav_divider, "nav_divider");

        items[6] = new ColorItem(R.string.setting_color_main_btn, "main_btn");
        items[7] = new ColorItem(R.string.setting_color_gray_btn, "gray_btn");
        items[8] = new ColorItem(R.string.setting_color_main_btn_3_3, "btn_color_3_3");
        items[9] = new ColorItem(R.string.setting_color_gray_btn_3_4, "btn_color_3_4");
        items[10] = new ColorItem(R.string.setting_color_input, "input");

        items[11] = new ColorItem(R.string.setting_color_red_text, "red_text_color_1");
        items[12] = new ColorItem(R.string.setting_color_orange_text, "orange_text_color_2");
        items[13] = new ColorItem(R.string.setting_color_white_text, "white_text_color_3");
        items[14] = new ColorItem(R.string.setting_color_gray_text, "gray_text_color_4");
        items[15] = new ColorItem(R.string.setting_color_nav_text, "nav_text_color_5");
        items[16] = new ColorItem(R.string.setting_color_main_text, "default_text_color_6");
        items[17] = new ColorItem(R.string.setting_color_my_account_text, "black_text_color_7");
        
        // Slots 17 to 21 all reuse the same label resource, so only their keys tell them apart in
        // a list built from this table.
        items[18] = new ColorItem(R.string.setting_color_my_account_text, "table_text1");

        items[19] = new ColorItem(R.string.setting_color_my_account_text, "table_text2");

        items[20] = new ColorItem(R.string.setting_color_my_account_text, "text_color_8");
        
        items[21] = new ColorItem(R.string.setting_color_my_account_text, "youhui_background");

        items[22] = new ColorItem(R.string.setting_color_promotions_background, "promotions_background");
        items[23] = new ColorItem(R.string.setting_color_card_detail_background, "card_detail_background");
        items[24] = new ColorItem(R.string.setting_color_promotions_text, "main_money_color_8");
        items[25] = new ColorItem(R.string.setting_color_member_card_text, "member_card_color_9");
        items[26] = new ColorItem(R.string.setting_color_teal_card_detail_text, "account_detail_recharge_color_10");
        
        items[27] = new ColorItem(R.string.changci_date_color, "date_color");
        
        return items;
    }

    public static void applyPrimaryTextStyle(TextView view)
    {
        // 6 is the slot keyed main_btn in getColorTable; false means no border, so the text colour
        // comes from ColorTheme.textColorFor rather than from the theme instance.
        applyStyle(view, 6, false);
    }
    
    public static void applyHeadingTextStyle(TextView view)
    {
        // 18 is the slot keyed table_text1.
        applyStyle(view, 18, false);
    }
    
    public static void applySecondaryTextStyle(TextView view)
    {
        // 7 is the slot keyed gray_btn.
        applyStyle(view, 7, false);
    }
    
    public static void applyPrimaryBoldStyle(TextView view)
    {
        applyStyle(view, 6, true);
    }
    
    public static void applySecondaryBoldStyle(TextView view)
    {
        applyStyle(view, 7, true);
    }
    
    /**
     * color is a slot number: it goes through getColorValue rather than being applied as an ARGB
     * value, and the border variant is always used.
     */
    public static void applyTextStyle(TextView view, int color)
    {
        applyStyle(view, color, true);
    }
    
    // colorIndex is a position in the color table, resolved through getColorValue
    private static void applyStyle(TextView view, int colorIndex, boolean isDrawBorder)
    {
        view.setBackgroundDrawable(getTheme().getBackgroundDrawable(getColorValue(colorIndex),
            isDrawBorder));
        // With a border, the theme instance derives the text colour from the slot colour and 0;
        // without one, the static textColorFor derives it from the slot colour alone.
        if (isDrawBorder)
        {
            view.setTextColor(getTheme().getTextColor(getColorValue(colorIndex), 0));
        }
        else
            view.setTextColor(ColorTheme.textColorFor(getColorValue(colorIndex)));
    }

    public static void applyNavBackground(View view)
    {
        view.setBackgroundDrawable(getTheme().getNavBackground());
    }

    public static void applyCommonBackground(View view)
    {
        view.setBackgroundDrawable(getTheme().getDividerDrawable());
    }
    
    public static void applyGradientBackground(View view)
    {
        // Slots 1 and 2 are keyed common_background and assist_background.
        view.setBackgroundDrawable(getTheme().getGradientBackground(
            getColorValue(1),
            getColorValue(2)));
    }

    public static int getDefaultTextColor()
    {
        // Slot 16, keyed default_text_color_6.
        return getColorValue(16);
    }

    public static Drawable createDividerDrawable()
    {
        // A new ColorDrawable on each call, so each view gets its own instance; slot 4 is keyed
        // main_divider.
        return new ColorDrawable(getColorValue(4));
    }

    
    public static void applyButtonStyle(TextView view)
    {
        view.setBackgroundDrawable(getTheme().getButtonDrawable());
        view.setTextColor(getTheme().getButtonTextColor());
    }
    

    public static void applyNavDivider(View view)
    {
        // Slot 5, keyed nav_divider.
        view.setBackgroundColor(getColorValue(5));
    }
    
    public static void applyMainDivider(View view)
    {
        view.setBackgroundColor(getColorValue(4));
    }

    public static void applyGrayBackground(View view)
    {
        view.setBackgroundColor(getColorValue(7));
    }

    public static void applyOrangeBackground(View view)
    {
        // Slot 12 is keyed orange_text_color_2, a text slot used here as a background.
        view.setBackgroundColor(getColorValue(12));
    }

    public static void applyGrayTextBackground(View view)
    {
        // Slot 14 is keyed gray_text_color_4, likewise a text slot used as a background.
        view.setBackgroundColor(getColorValue(14));
    }

    /**
     * Same result as applyMainDivider; both set slot 4.
     */
    public static void applyMainDividerBackground(View view)
    {
        view.setBackgroundColor(getColorValue(4));
    }

    public static void applyHorizontalDivider(View view)
    {
        view.setBackgroundResource(R.drawable.divider_h);
    }

    public static void applyVerticalDivider(View view)
    {
        view.setBackgroundResource(R.drawable.divider_v);
    }

    public static void applyAssistBackground(View view)
    {
        view.setBackgroundColor(getColorValue(2));
    }

    public static void clearView(View view)
    {

    }

    public static void applyTransparentBackground(View view)
    {
        // Uses the theme's border-less background factory with Color.TRANSPARENT rather than
        // setting a null background.
        view.setBackgroundDrawable(getTheme().getBackgroundDrawable(Color.TRANSPARENT,
            false));
    }

    public static int getBlackColor()
    {
        return Color.BLACK;
    }

    public static Drawable createBlueDrawable()
    {
        // Gradient from transparent to the material_light_blue colour resource, resolved through
        // the theme.
        return getTheme().getGradientBackground(Color.TRANSPARENT ,
            getTheme().getColorRes( R.color.material_light_blue ));
    }

    public static void applyBlueTextStyle( TextView view ,final int paddingLeft)
    {
        // The theme builds the text colour from black and the light-blue resource; the background
        // is then cleared to none.
        view.setTextColor( getTheme().getTextColor(
            Color.BLACK,
            getTheme().getColorRes(R.color.material_light_blue)));
        view.setBackgroundDrawable( null );
    }

    public static Drawable getNullDrawable()
    {
        return null;
    }

    public static void applyBlackText(TextView title)
    {
       title.setTextColor(Color.BLACK);
    }


    /**
     * The three check-box helpers differ only in which theme drawable becomes the button; none of
     * them change the checked state.
     */
    public static void applyCheckBoxDefault(CheckBox cb){
        cb.setButtonDrawable(getTheme().getCheckBoxDrawable());
    }

    public static void applyCheckBoxSelected(CheckBox cb){
        cb.setButtonDrawable(getTheme().getCheckBoxSelectedDrawable());
    }

    public static void applyCheckBoxChecked(CheckBox cb){
        cb.setButtonDrawable(getTheme().getCheckBoxCheckedDrawable());
    }

    public static void applyZeroColorBackground(View view){
        // Slot 0, keyed nav_background.
        view.setBackgroundColor(getColorValue(0));
    }
    
    public static void applyBackgroundColor(View view , int color_id){
        // color_id is a slot number in 0..27, as listed by getColorTable, not an ARGB colour.
        view.setBackgroundColor(getColorValue(color_id));
    }
    
    public static void applyTextColor(TextView text , int color_id){
        text.setTextColor(getColorValue(color_id));
    }

    /**
     * The "new" badge of a coupon: theme colour 12 behind text colour 13, as on the confirm buttons.
     */
    public static void applyNewTagColor(TextView view){
        // Radius 4 with no border; the text colour is then set separately from slot 13.
        applyBackgroundDrawable(view, 12, false, 4);
        applyTextColor(view, 13);
    }
    
    public static void applyBackgroundDrawable(View view , int color_id , boolean isDrawBorder , int radius){
        view.setBackgroundDrawable(getTheme().getBackgroundDrawable(getColorValue(color_id),isDrawBorder, radius));
    }
    
    public static void applyBackgroundDrawableWithRadii(View view , int color_id , boolean isDrawBorder ,int raduisTop, int radiusBottom){
        view.setBackgroundDrawable(getTheme().getBackgroundDrawable(
            getColorValue(color_id),
            isDrawBorder,
            raduisTop,
            radiusBottom));
    }
    
    public static void applyGradientDrawable(View view , int color_id , boolean isDrawBorder ,float[] r){
        // Any RuntimeException from building or setting the gradient is printed and swallowed, so
        // the caller never sees a failure and the view may keep its old background.
        try
        {
            view.setBackgroundDrawable(getTheme().getGradientDrawable(
                getColorValue(color_id),
                isDrawBorder,
                r));
        }
        catch(RuntimeException e)
        {
            e.printStackTrace();
        }

    }
    
    public static void applyBoldTextStyle(TextView view,int color_id)
    {
        // Draws a border of width 1 through the rounded-drawable path.
        applyTextStyleWithWidth(view, color_id, true, 1);
    }
    
    
    public static void applyTextStyleWithWidth(TextView view, int color_id, boolean isDrawBorder,int width){
        // Makes the same two-way text colour choice as applyStyle, but the background comes from
        // getRoundedDrawable with a width argument.
        view.setBackgroundDrawable(getTheme().getRoundedDrawable(getColorValue(color_id), isDrawBorder, width));
        if (isDrawBorder)
        {
            view.setTextColor(getTheme().getTextColor(getColorValue(color_id), 0));
        }
        else
            view.setTextColor(ColorTheme.textColorFor(getColorValue(color_id)));
    }
}
