/*
 * Reads non-ad scene configuration, a JSON array stored in MMKV under non_ad_scene_config_data,
 * and caches its objects by id in a static map. getSceneConfig answers from the map and refills it
 * from storage on a miss, while getConfigData returns the raw stored string. Both methods turn any
 * failure into null.
 */
package com.transsion.ad.scene;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.transsion.ad.strategy.MmkvHolder;

import kotlin.Unit;

import java.util.HashMap;
import java.util.Iterator;

import app.compat.Result;
import kotlin.ResultKt;

public abstract class NonAdSceneConfigCache {

    public static final HashMap cache = new HashMap();

    public static JsonObject getSceneConfig(String sceneId) {
        HashMap map = cache;
        try {
            if (map.containsKey(sceneId)) {
                return (JsonObject) map.get(sceneId);
            }
            Iterable elements;
            // A stored array like [{"id":"a"},{"x":1}] fills the map under the keys "a" and ""; a
            // later element with the same id replaces an earlier one, and non-object elements are
            // skipped.
            if ((elements = GsonUtils.fromJson(MmkvHolder.getMmkv().getString("non_ad_scene_config_data", ""), JsonArray.class)) != null) {
                Iterator iterator = elements.iterator();
                while (iterator.hasNext()) {
                    JsonElement element = (JsonElement) iterator.next();
                    JsonObject obj = element == null || !element.isJsonObject() ? null : element.getAsJsonObject();
                    if (obj == null) continue;
                    JsonElement idElement = obj.get("id");
                    String id = idElement == null || idElement.isJsonNull() ? null : idElement.getAsString();
                    if (id == null) {
                        id = "";
                    }
                    map.put(id, obj);
                }
            }
            // An id still absent after the reload is not remembered, so each lookup of it reads
            // and parses storage again.
            if (map.containsKey(sceneId)) {
                return (JsonObject) map.get(sceneId);
            }
            Result.constructor_impl(Unit.INSTANCE);
            return null;
        } catch (Throwable e) {
            Result.constructor_impl(ResultKt.createFailure(e));
            return null;
        }
    }

    public static String getConfigData() {
        Object object;
        try {
            object = Result.constructor_impl(MmkvHolder.getMmkv().getString("non_ad_scene_config_data", ""));
        } catch (Throwable e) {
            object = Result.constructor_impl(ResultKt.createFailure(e));
        }
        // The stored string is returned only when the Result holds no exception.
        return (String) (Result.exceptionOrNull_impl(object) == null ? object : null);
    }
}
