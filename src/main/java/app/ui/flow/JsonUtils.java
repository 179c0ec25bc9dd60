package app.ui.flow;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * JSON helpers over Gson.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * The value of one top-level key of a JSON object text: a nested object or array comes back as
     * its JSON text, a number or string as its text. A missing key, a JSON null or input that is not
     * a JSON object gives null.
     */
    public static String getString(String json, String key) {
        if (json == null || key == null) {
            return null;
        }
        try {
            JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonObject()) {
                return null;
            }
            JsonElement value = ((JsonObject) root).get(key);
            if (value == null || value.isJsonNull()) {
                return null;
            }
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Null or empty text gives null; malformed text throws JsonSyntaxException. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /** As fromJson(String, Class), for a type captured by a TypeToken subclass. */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }
}
