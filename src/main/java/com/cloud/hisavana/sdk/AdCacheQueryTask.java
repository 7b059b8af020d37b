/*
 * Loads the cached ads for one code seat from the local database and delivers them through
 * AdCallbackHandler.onOfflineFetched. The seat config row is read first. Only if that row exists
 * are ads loaded by AdDbQuery.loadAds, the second list it returns handed to AdDbQuery.removeAds,
 * and the seat row written back. The callback is called exactly once per run, on success and on
 * exception, with the ads list and either the text of the map that loadAds filled or an empty
 * string.
 */
package com.cloud.hisavana.sdk;

import android.util.Log;

import com.cloud.hisavana.sdk.data.bean.response.ConfigCodeSeatDTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;

public final class AdCacheQueryTask implements Runnable {
    public final String codeSeatId;
    public final AdCallbackHandler callback;
    public final boolean includeExpired;
    public final int limit;
    public final ConcurrentHashMap extras;

    public AdCacheQueryTask(String codeSeatId, AdCallbackHandler callback, boolean includeExpired, int limit, ConcurrentHashMap extras) {
        this.codeSeatId = codeSeatId;
        this.callback = callback;
        this.includeExpired = includeExpired;
        this.limit = limit;
        this.extras = extras;
    }

        @Override
    public final void run() {
        String codeSeatId = this.codeSeatId;
        AdCallbackHandler adCallbackHandler = this.callback;
        boolean includeExpired = this.includeExpired;
        int limit = this.limit;
        ConcurrentHashMap extras = this.extras;
        // Passed into loadAds to be filled; its toString() becomes the second callback argument,
        // and an empty map yields "" rather than "{}".
        LinkedHashMap all = new LinkedHashMap();
        ArrayList ads = new ArrayList();
        try {
            ConfigCodeSeatDao dao = AdCacheDatabase.configCodeSeatDao;
            ConfigCodeSeatDTO codeSeat = dao.queryByCodeSeatId(codeSeatId);
            if (codeSeat != null) {
                Pair pair = AdDbQuery.loadAds(codeSeatId, includeExpired, limit, all, extras);
                ads.addAll((Collection) pair.getFirst());
                AdDbQuery.removeAds((List) pair.getSecond());
                dao.update(codeSeat);
            }

            if (AdLogger.DEBUG_ENABLED) {
                AdLogger.getInstance().d("AdDbHelper", "getAdByCodeSeatId " + ads);
            }

            if (all.isEmpty()) {
                adCallbackHandler.onOfflineFetched(ads, "");
            } else {
                adCallbackHandler.onOfflineFetched(ads, all.toString());
            }
        } catch (Exception ex) {
            AdLogger.getInstance().e("AdDbHelper", Log.getStackTraceString(ex));
            // Still reports, so the caller gets a result even on failure; ads stays empty unless
            // addAll had already run.
            adCallbackHandler.onOfflineFetched(ads, !all.isEmpty() ? all.toString() : "");
        }
    }
}
