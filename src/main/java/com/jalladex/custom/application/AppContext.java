package com.jalladex.custom.application;

import com.jalladex.custom.color.ColorTheme;

import app.ui.flow.ToastUtils;

/**
 * Process-wide state, created by LYCustomApplication in the main process: the stored preferences,
 * the event bus and a few flags shared between screens.
 */
public class AppContext {

    /** Refreshes the screen that shows a cinema; null while no such screen is up. */
    public interface CinemaRefresher {
        void refresh(String cinemaId);
    }

    private static AppContext instance;

    public AppPrefs preferences;
    public CinemaRefresher cinemaRefresher;
    public CacheManager cacheManager;
    public ColorTheme colorTheme;
    public boolean orderCreated;
    public boolean paying;

    private EventBus eventBus;

    public static void init(LYCustomApplication application) {
        AppContext context = new AppContext();
        ToastUtils.init(application);
        new ConfigLoader(application);
        context.preferences = new AppPrefs(application);
        context.preferences.cinema = context.preferences.getCinema();
        context.eventBus = new EventBus(application);
        context.cacheManager = new CacheManager(context.preferences);
        context.colorTheme = new ColorTheme(application);
        instance = context;
    }

    public static AppContext getInstance() {
        return instance;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    /** Ends the local login: the session token and the stored user go. */
    public void logout() {
        preferences.saveSessionId("");
        preferences.saveUserDataJson("");
    }

    public void release() {
        cinemaRefresher = null;
        instance = null;
    }

    /** The data cached in the preferences (AppPrefs.cacheDataKey). */
    public static class CacheManager {
        final AppPrefs preferences;

        CacheManager(AppPrefs preferences) {
            this.preferences = preferences;
        }

        public void clear() {
            preferences.saveCacheData("");
        }
    }
}
