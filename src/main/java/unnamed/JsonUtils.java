/*
 * Offers the same JSON conversions as static calls, so callers need no converter instance.
 */
package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Static JSON helpers over one shared Gson.
 */
public class JsonUtils {

    /**
     * A single Gson is shared by all calls; Gson instances can be used from several threads.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object src) {
        return GSON.toJson(src);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return GSON.fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
