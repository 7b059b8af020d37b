/*
 * Wraps one Gson per converter for turning objects into JSON text and back. A Type is needed
 * instead of a Class for generic targets such as List<T>.
 */
package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Turns objects into JSON text and back, through Gson.
 */
public class JsonConverter {

    private final Gson gson = new Gson();

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public String toJson(Object src, Type type) {
        return gson.toJson(src, type);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * Same as fromJson(String, Type); it is kept under a separate name.
     */
    public <T> T fromJsonType(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
