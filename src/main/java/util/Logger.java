package util;

import android.util.Log;

/**
 * Log wrapper. Messages may be null (raw server values), so they are turned into text first.
 * Nothing is written until AppConfig.enabled is set by the application.
 */
public class Logger {

    public static void e(String tag, Object msg) {
        if (AppConfig.enabled) {
            Log.e(String.valueOf(tag), String.valueOf(msg));
        }
    }

    public static void debug(String tag, Object msg) {
        if (AppConfig.enabled) {
            Log.d(String.valueOf(tag), String.valueOf(msg));
        }
    }
}
