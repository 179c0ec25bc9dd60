/*
 * Keeps app settings and cached data in one SharedPrefs store named SHARE_LOGIN_TAG, each under
 * its own fixed key. Plain values are stored as given. City, CinemaData and UserData objects and
 * the pay type and cache lists are written and read as JSON through JsonUtils. The getters differ
 * when a value is missing: city and cinema come back as null, user data as a new empty UserData,
 * and the two lists as empty lists. saveUserData also writes the mobile number, which ties
 * USER_DATA and MOBILE together.
 */
package com.jalladex.custom.application;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.CacheData;
import com.jalladex.custom.entity.City;
import com.jalladex.custom.net.entity.CinemaData;
import com.jalladex.custom.net.entity.PayTypeEntity;
import com.jalladex.custom.net.entity.UserData;

import app.ui.flow.JsonUtils;

import util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppPrefs {

    /**
     * Public, so callers can read and write keys in this store directly, outside the typed
     * methods.
     */
    public SharedPrefs prefs;

    public AppPrefs(Context context) {
        // The store name is fixed, so every AppPrefs instance reads and writes the same entries.
        prefs = new SharedPrefs(context, "SHARE_LOGIN_TAG");

    }

    public void putString(String key, String value) {
        prefs.putString(key, value);
    }

    public String getString(String key) {
        return prefs.getString(key);
    }

    private static final String guideKey = "GUIDE";

    /**
     * Stores the fixed marker "guide", which getGuide returns from then on.
     */
    public void saveGuideShown() {
        this.prefs.putString(guideKey, "guide");
    }

    public String getGuide() {
        return this.prefs.getString(guideKey);
    }

    private static final String bindCardPageKey = "BINDCRADPAGE";

    public void setBindCardPage() {
        this.prefs.putString(bindCardPageKey, "BindCardPage");
    }

    public String getBindCardPage() {
        return this.prefs.getString(bindCardPageKey);
    }

    private static final String cityKey = "CITY";

    /**
     * A null city deletes the key instead of writing JSON, so getCity then returns null.
     */
    public void saveCity(final City city) {
        if (city == null) {
            this.prefs.remove(cityKey);
        } else {
            this.prefs.putString(cityKey, JsonUtils.toJson(city));
        }
    }

    public City getCity() {

        // TextUtils.isEmpty below treats this null default and a stored empty string the same way,
        // so neither one reaches JsonUtils.
        final String json = this.prefs.getString(cityKey, null);

        City city = null;

        if (!TextUtils.isEmpty(json)) {
            city = JsonUtils.fromJson(json, City.class);
        }

        return city;
    }

    /**
     * Null when no city is saved, otherwise the id of the parsed City.
     */
    public String getCityId() {
        City city = getCity();
        return city == null ? null : city.id;
    }

    private static final String userDataKey = "USER_DATA";


    /**
     * Does not return null for a missing or empty entry: callers get a new UserData, so test its
     * fields rather than the reference.
     */
    public UserData getUserData() {

        final String json = this.prefs.getString(userDataKey);

        UserData userData = null;

        if (TextUtils.isEmpty(json)) {
            userData = new UserData();
        } else {
            userData = JsonUtils.fromJson(json, UserData.class);
        }

        return userData;
    }

    /**
     * Written by both saveUserData and saveMobile, so whichever ran last decides what getMobile
     * returns.
     */
    private static final String mobileKey = "MOBILE";

    /**
     * userData must not be null, because its mobile field is read for the second write; afterwards
     * the JSON copy and MOBILE agree.
     */
    public void saveUserData(final UserData userData) {
        this.prefs.putString(userDataKey, JsonUtils.toJson(userData));
        this.prefs.putString(mobileKey, userData.mobile);
    }

    /**
     * Stores the raw JSON without parsing it and leaves MOBILE unchanged, so getMobile can differ
     * from the mobile inside this JSON.
     */
    public void saveUserDataJson(final String userDataJson) {
        this.prefs.putString(userDataKey, userDataJson);
    }

    private static final String cinemaKey = "CINEMA";

    /**
     * The current cinema in memory, read from CINEMA when AppContext starts.
     */
    public CinemaData cinema;

    /**
     * Parses the stored JSON on each call and does not change the cinema field.
     */
    public CinemaData getCinema() {

        final String json = this.prefs.getString(cinemaKey, null);

        CinemaData cinema = null;

        if (!TextUtils.isEmpty(json)) {
            cinema = JsonUtils.fromJson(json, CinemaData.class);
        }

        return cinema;
    }

    /**
     * Null removes the entry, the same as saveCity.
     */
    public void saveCinema(final CinemaData cd) {
        if (cd == null) {
            this.prefs.remove(cinemaKey);
        } else {
            this.prefs.putString(cinemaKey, JsonUtils.toJson(cd));
        }
    }


    private static final String sessionIdKey = "SESSION_ID";

    public void saveSessionId(final String sessionId) {
        this.prefs.putString(sessionIdKey, sessionId);
    }

    public String getSessionId() {

        return this.prefs.getString(sessionIdKey);


    }

    private static final String loginUserNameKey = "LOGIN_USER_NAME";

    public void saveLoginUserName(final String userName) {
        this.prefs.putString(loginUserNameKey, userName);
    }

    /**
     * Passes an explicit empty-string default, so a missing name comes back as "".
     */
    public String getLoginUserName() {
        return this.prefs.getString(loginUserNameKey, "");
    }

    public void saveMobile(final String mobile) {
        this.prefs.putString(mobileKey, mobile);
    }

    public String getMobile() {
        return this.prefs.getString(mobileKey);
    }

    private static final String servicePhoneKey = "SERVICE_PHONE";

    public void saveServicePhone(final String phone) {
        this.prefs.putString(servicePhoneKey, phone);
    }

    public String getServicePhone() {
        return this.prefs.getString(servicePhoneKey);
    }


    /**
     * The public keys let other classes reach the same entries in prefs by name.
     */
    public static final String cacheDataKey = "CACHE_DATA";
    private static final String splashImageKey = "SPLASH_IMAGE";
    public static final String cityNamesKey = "CITYNAMES";
    public static final String cityAddressKey = "CITYADDRESS";
    public static final String myLatKey = "MYLAT";
    public static final String myLonKey = "MYLON";
    private static final String popImageKey = "POP_IMAGE";
    private static final String popWapUrlKey = "POP_WAP_URL";
    private static final String payTypeKey = "PAY_TYPE";
    public static final String haveNewCouponKey = "HAVE_NEW_COUPON";

    public void savePayType(final String payType) {

        this.prefs.putString(payTypeKey, payType);
    }

    public void saveCacheData(final String cache) {
        this.prefs.putString(cacheDataKey, cache);
    }

    public void saveSplashImage(final String cache) {
        this.prefs.putString(splashImageKey, cache);
    }

    public String getSplashImage() {
        return this.prefs.getString(splashImageKey);
    }


    private static final String editableKey = "ISEDITABLE";
    private static final String startImageKey = "STARTIMAGE";

    public void saveEditable(final String cache) {
        this.prefs.putString(editableKey, cache);
    }

    public String getEditable() {
        return this.prefs.getString(editableKey);
    }

    public void saveStartImage(final String cache) {
        this.prefs.putString(startImageKey, cache);
    }

    public String getStartImage() {
        return this.prefs.getString(startImageKey);
    }


    public void savePopImage(final String cache) {
        this.prefs.putString(popImageKey, cache);
    }

    public String getPopImage() {
        return this.prefs.getString(popImageKey);
    }


    public void savePopWapUrl(final String cache) {
        this.prefs.putString(popWapUrlKey, cache);
    }

    public String getPopWapUrl() {
        return this.prefs.getString(popWapUrlKey);
    }

    /**
     * The type from PayTypeListType tells JsonUtils to build a List of PayTypeEntity; a missing or
     * empty entry gives a new empty list, not null.
     */
    public List<PayTypeEntity> getPayTypes() {
        String cache = this.prefs.getString(payTypeKey);
        List<PayTypeEntity> ds;
        if (TextUtils.isEmpty(cache)) {
            ds = new ArrayList<PayTypeEntity>();
        } else {
            ds = JsonUtils.fromJson(cache, new PayTypeListType(this).getType());
        }
        return ds;
    }

    /**
     * Follows the same pattern as getPayTypes, for the CACHE_DATA string written by saveCacheData.
     */
    public List<CacheData> getCacheData() {
        String cache = this.prefs.getString(cacheDataKey);
        List<CacheData> ds;
        if (TextUtils.isEmpty(cache)) {
            ds = new ArrayList<CacheData>();
        } else {
            ds = JsonUtils.fromJson(cache, new CacheDataListType(this).getType());
        }
        return ds;
    }

    private static final String baiduChannelKey = "BAIDU_CHANNEL";

    public void saveBaiduChannel(String channelId) {
        this.prefs.putString(baiduChannelKey, channelId);
    }

    public String getBaiduChannel() {
        return this.prefs.getString(baiduChannelKey);
    }

    private static final String deviceUuidKey = "DEVICE_UUID";

    public void saveDeviceUuid(String uuid) {
        this.prefs.putString(deviceUuidKey, uuid);
    }

    public String getDeviceUuid() {
        return this.prefs.getString(deviceUuidKey);
    }

    private static final String cardPlatformCinemaNumKey = "CARD_PLATFORM_CINEMA_NUM";

    public void saveCardPlatformCinemaNum(String num) {
        this.prefs.putString(cardPlatformCinemaNumKey, num);
    }

    public String getCardPlatformCinemaNum() {
        return this.prefs.getString(cardPlatformCinemaNumKey);
    }

    private static final String weixinLoginCodeKey = "WEIXIN_LOGIN_CODE";

    public void saveWeixinLoginCode(String code) {
        this.prefs.putString(weixinLoginCodeKey, code);
    }

    public void saveCityNames(String cities) {
        this.prefs.putString(cityNamesKey, cities);
    }

    public String getCityNames() {
        return this.prefs.getString(cityNamesKey);
    }

    public void saveCityAddress(String address) {
        this.prefs.putString(cityAddressKey, address);
    }

    public String getCityAddress() {
        return this.prefs.getString(cityAddressKey);
    }

    public void saveMyLat(String address) {
        this.prefs.putString(myLatKey, address);
    }

    public String getMyLat() {
        return this.prefs.getString(myLatKey);
    }

    public void saveMyLon(String address) {
        this.prefs.putString(myLonKey, address);
    }

    public String getMyLon() {
        return this.prefs.getString(myLonKey);
    }

    public String getWeixinLoginCode() {
        return this.prefs.getString(weixinLoginCodeKey);
    }


    /**
     * Separate from cityNamesKey: CITY_NAMES holds the list from saveCityNameList, while CITYNAMES
     * holds the plain string from saveCityNames.
     */
    private static final String cityNameListKey = "CITY_NAMES";
    private static final String cityEntitysKey = "CITY_ENTITYS";

    public void saveCityNameList(ArrayList<String> cities) {
        this.prefs.putStringList(cityNameListKey, cities);
    }

    /**
     * Reads through getMap the entry that saveCityNameList wrote with putStringList, so callers
     * get a map, not the saved list.
     */
    public Map<String, ?> getCityNameMap() {
        return this.prefs.getMap(cityNameListKey);
    }

    public void saveCityEntitys(String cities) {
        this.prefs.putString(cityEntitysKey, cities);
    }

    public String getCityEntitys() {
        return this.prefs.getString(cityEntitysKey);
    }

}
