/*
 * Checks that values saved through the app's AppPrefs come back through a second AppPrefs over the
 * same application, including objects and lists stored as JSON text. It also checks that null or
 * empty values clear entries or read back as empty results.
 */
package com.jalladex.custom.application;

import com.android.volley.CacheData;
import com.jalladex.custom.entity.City;
import com.jalladex.custom.net.entity.CinemaData;
import com.jalladex.custom.net.entity.PayTypeEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {

    @Test
    public void storedObjectsAndListsComeBackThroughJson() {
        AppPrefs prefs = AppContext.getInstance().preferences;
        City city = new City();
        city.id = "499";
        city.name = "北京";
        prefs.saveCity(city);
        CinemaData cinema = new CinemaData();
        cinema.id = "1";
        cinema.photo = new String[]{"a.jpg"};
        prefs.saveCinema(cinema);
        prefs.saveCardPlatformCinemaNum("88");
        prefs.saveSplashImage("aGk=");
        // Pay types and cache entries are saved as JSON array text and read back as typed lists;
        // only the first element's fields are checked.
        prefs.savePayType("[{\"pay_type\":\"weixinApp\",\"is_default\":\"1\"}]");
        prefs.saveCacheData("[{\"url\":\"/movies\",\"data\":\"[]\",\"time\":5}]");

        // A fresh instance holds none of the first one's fields, so a match shows the values went
        // through storage.
        AppPrefs again = new AppPrefs(RuntimeEnvironment.getApplication());
        assertEquals("北京", again.getCity().name);
        assertEquals("499", again.getCityId());
        assertEquals("a.jpg", again.getCinema().photo[0]);
        assertEquals("88", again.getCardPlatformCinemaNum());
        assertEquals("aGk=", again.getSplashImage());
        List<PayTypeEntity> payTypes = again.getPayTypes();
        assertEquals("weixinApp", payTypes.get(0).pay_type);
        List<CacheData> cache = again.getCacheData();
        assertEquals(5, cache.get(0).time);
    }

    @Test
    public void nullAndEmptyValuesClearOrGiveEmptyResults() {
        AppPrefs prefs = AppContext.getInstance().preferences;
        // Saving an empty City and then null shows that null removes the stored city rather than
        // keeping the earlier value.
        prefs.saveCity(new City());
        prefs.saveCity(null);
        prefs.saveCinema(null);
        // The cache manager is cleared so that getCacheData reads back empty, as asserted below.
        AppContext.getInstance().cacheManager.clear();
        assertNull(prefs.getCity());
        assertNull(prefs.getCityId());
        assertNull(prefs.getCinema());
        assertTrue(prefs.getPayTypes().isEmpty());
        assertTrue(prefs.getCacheData().isEmpty());
        // An unset login name reads as an empty string, not null.
        assertEquals("", prefs.getLoginUserName());
    }
}
