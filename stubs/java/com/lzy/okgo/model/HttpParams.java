// Stand-in for the OkGo library's request parameters: an ordered name-to-value map.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/**
 * urlParamsMap maps each name to one String here, where OkGo maps it to a List<String>.
 */
public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParamsMap.put(key, value);
        }
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(HttpParams params) {
        if (params != null) {
            urlParamsMap.putAll(params.urlParamsMap);
        }
    }

    public void remove(String key) {
        urlParamsMap.remove(key);
    }

    public boolean isEmpty() {
        return urlParamsMap.isEmpty();
    }
}
