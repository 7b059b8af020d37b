package com.blankj.utilcode.util;

import java.lang.reflect.Type;

/**
 * The app's short-named JSON helpers over the shared Gson instance.
 */
public final class i_2 {
    private i_2() {
    }

    /** The object as JSON. */
    public static String d(Object object) {
        return GsonUtils.toJson(object);
    }

    /** The JSON as an object of the class. */
    public static <T> T a(String json, Class<T> type) {
        return GsonUtils.fromJson(json, type);
    }

    /** The JSON as an object of the (generic) type. */
    public static <T> T b(String json, Type type) {
        return GsonUtils.fromJson(json, type);
    }
}
