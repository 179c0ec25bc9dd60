package util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Map;

/**
 * String values in one SharedPreferences file. A string list is kept in a file of its own, named
 * after its key, with one entry per index; getMap reads that file back.
 */
public class SharedPrefs {

    private final Context context;
    private final SharedPreferences preferences;

    public SharedPrefs(Context context, String fileName) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.preferences = this.context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** A missing key gives "". */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void putStringList(String key, ArrayList<String> list) {
        SharedPreferences.Editor editor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit().clear();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                editor.putString(String.valueOf(i), list.get(i));
            }
        }
        editor.apply();
    }

    public Map<String, ?> getMap(String key) {
        return context.getSharedPreferences(key, Context.MODE_PRIVATE).getAll();
    }
}
