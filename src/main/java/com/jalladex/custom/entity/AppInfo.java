/*
 * Holds a snapshot of app and session data. The constructor reads manifest meta-data and the
 * version name once, then loads the saved token, city, cinema and user from the preferences held
 * by AppContext. The token is the only field kept in step with storage, because setToken writes
 * each new value back to preferences. getDeviceUuid builds a short device identifier on demand
 * from the telephony device ID and the Android ID.
 */
package com.jalladex.custom.entity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.net.entity.CinemaData;
import com.jalladex.custom.net.entity.UserData;

import util.Logger;
import cw.Md5Utils;

import java.util.UUID;

public class AppInfo {

    public String versionName;
    public String baiduChannel;
    private String token = "";
    public String httpSource = "";
    public String httpGroup = "";
    public String extra = "";
    public City city;
    public CinemaData cinema;
    public UserData user;

    public AppInfo(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf turns a missing meta-data key into the text "null", not a null
            // reference.
            httpSource = String.valueOf(applicationInfo.metaData.get("Http_Source"));
            httpGroup = String.valueOf(applicationInfo.metaData.get("Http_Group"));
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0).versionName;
            baiduChannel = String.valueOf(applicationInfo.metaData.get("BaiduMobAd_CHANNEL"));
            Logger.e("LYAppContext AppInfo2", "baiduChannel:" + baiduChannel + " ver = "
                    + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        token = AppContext.getInstance().preferences.getSessionId();
        city = AppContext.getInstance().preferences.getCity();
        cinema = AppContext.getInstance().preferences.getCinema();
        user = AppContext.getInstance().preferences.getUserData();
    }
    
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        AppContext.getInstance().preferences.saveSessionId(token);
    }

    public String getCityId() {
        return city == null ? "" : city.id;
    }

    public String getExtra() {
        return extra;
    }

    public String getDeviceUuid(Context context) {
        TelephonyManager tp = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String tmDevice, androidId;
        tmDevice = "" + tp.getDeviceId();
        androidId = ""
                + Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
        // The Android ID hash fills the high 64 bits and the device ID hash, shifted left 32,
        // fills the low 64 bits; a null from either source has already become the text "null"
        // through string concatenation.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32));
        String uuid = Md5Utils.md5(deviceUuid.toString());
        // Keeps 13 characters of the digest, from index 8 up to but not including 21.
        uuid = uuid.substring(8, 21);
        return uuid;
    }
}
