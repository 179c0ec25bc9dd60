/*
 * Reads config.properties from the app's assets when constructed and turns on each of two static
 * feature flags whose property is exactly "1".
 */
package com.jalladex.custom.application;

import android.content.Context;

import app.ui.flow.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConfigLoader {

    private Context context;

    public static boolean nonsupportCard = false;

    public static boolean orderConfirmInfo = false;


    public ConfigLoader(Context context) {
        this.context = context;
        loadConfig("config.properties");
    }

    /**
     * A missing key defaults to "0" and an IOException is only printed, so both leave the flags
     * unchanged; this method can set a flag to true but never back to false.
     */
    public void loadConfig(String fileName) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(fileName)) {
            properties.load(in);
            String tmpNonsupportCard = properties.getProperty("NonsupportCard", "0");
            if (StringUtils.isNotEmpty(tmpNonsupportCard) && tmpNonsupportCard.equals("1")) {
                nonsupportCard = true;
            }
            String tmpOrderConfirmInfo = properties.getProperty("orderConfirmInfo", "0");
            if (StringUtils.isNotEmpty(tmpOrderConfirmInfo) && tmpOrderConfirmInfo.equals("1")) {
                orderConfirmInfo = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
