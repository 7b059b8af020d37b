/*
 * Keeps the process-wide FM play state behind a lazily created singleton: a player and its playing
 * flag, the current scaled frequency, a scanning flag, and two lists of weak references to play
 * callbacks and to query listeners. init must succeed before the player exists; it also registers
 * the CommandHandler in ContextHolder.cachedItems and announces the package to the server with
 * command 36. CommandHandler then drives state changes through applyFrequency and
 * notifyQueryFailed. notifyQueryFailed, notifyRequestFailed and a scan result each end a query
 * round by clearing scanning and every query listener.
 */
package com.dorverix.fmplay;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.support.v4.media.session.StringHashHelpers;
import android.support.v4.media.session.MultiRoleHandler;
import android.util.Log;

import androidx.databinding.ContentHelpers;

import com.cloud.tornetra.sdk.SdkHelpers;
import app.common2.AppUtils;
import com.transsion.fm.radio.FMRadioFragment;

import config.ClientConfig;
import feature.NumberFormatter;
import app.context2.CommandDispatcher;
import app.context2.ContextHolder;
import app.support.AppLogUtils;
import app.playback2.PlayerAdapter;
import app.type.ref.TypeHolder;
import app.remoteconfig.RemoteConfigHelper;
import state.EventStore;
import sysprop.SystemPropertyUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FmManager {
    public volatile static FmManager instance;

    /**
     * Weak references let registered callbacks be collected; cleared entries stay in the list
     * until unregisterCallback(null) prunes them.
     */
    public final CopyOnWriteArrayList<WeakReference<FmPlayCallback>> callbacks =
            new CopyOnWriteArrayList<>();
    /**
     * Scaled int written by CommandHandler for codes 0, 23 and 25, separate from frequency, which
     * only applyFrequency writes.
     */
    public int scaledFrequency;
    public Context context;
    public final CopyOnWriteArrayList<WeakReference<TypeHolder>> queryListeners =
            new CopyOnWriteArrayList<>();
    /**
     * Null until init succeeds; applyFrequency does nothing while it is null.
     */
    public volatile EventStore player = null;
    public PlayerAdapter scanner;
    public final MultiRoleHandler handler = new MultiRoleHandler(this, 3);
    public final CommandHandler commandHandler = new CommandHandler(this);

    public int frequency;
    public boolean scanning;

    public static void notifyQueryFailed(FmManager manager, String reason) {
        for (int i = 0; i < manager.queryListeners.size(); i++) {
            TypeHolder listener = manager.queryListeners.get(i).get();
            if (listener != null) {
                FMRadioFragment fragment = (FMRadioFragment) listener.token.c;
                if (fragment != null) {
                    AppLogUtils.log("FMRadioFragment", "onQueryFailed--->".concat(reason), true);
                    fragment.handler.sendEmptyMessage(17);
                }
            }
        }
        manager.scanning = false;
        manager.queryListeners.clear();
    }

    public static void applyFrequency(final FmManager manager, final boolean isDeviceOn,
                               final ContentValues value) {
        float frequency = ContentHelpers.w(value);
        boolean flag = AppUtils.enabled;

        // Scales like the stored frequencies: 101.5 becomes 10150 with the 50 kHz support property
        // on, else 1015.
        final int intFreq = (int) (frequency * (SystemPropertyUtils.getBoolean("ro.mtk_fm_50khz_support") ? 100 : 10));
        // Changes state only when the reported on/off differs from the player, or the frequency is
        // new and nonzero; playing at 1015 and reported on at 101.5 notifies nothing, while
        // reported off notifies even with the same frequency.
        if (manager.player != null
                && (isDeviceOn != manager.player.isPlaying()
                || (intFreq != manager.frequency
                && frequency != 0.0F))) {
            manager.frequency = intFreq;
            // The player is updated before callbacks run so each callback sees the new state.
            manager.player.playing = isDeviceOn;
            for (int i = 0; i < manager.callbacks.size(); i++) {
                FmPlayCallback cb = manager.callbacks.get(i).get();
                if (cb != null && manager.player != null) {
                    cb.onPlayerChanged(manager.player);
                }
            }
        }
    }


    /**
     * Get the singleton instance of <code>FmManager</code>.
     */
    public static FmManager getInstance() {
        // Double-checked locking; the volatile instance keeps a partly built object from being
        // seen by another thread.
        if (instance == null) {
            synchronized (FmManager.class) {
                if (instance == null) {
                    instance = new FmManager();
                }
            }
        }
        return instance;
    }

    /**
     * Initialize.
     * This should be called before other method of this class.
     *
     * @param context the Context.
     */
    public final void init(Context context) {
        // A successful init leaves player set, so repeated calls return here, before the null
        // check on context.
        if (player != null) {
            return;
        }
        if (context == null) {
            throw new IllegalArgumentException("Context muse be not null!");
        }
        // Without the remote config allowing it, init returns with player still null, so a later
        // call tries again.
        if(!RemoteConfigHelper.shouldShowOnline(context)){
            Log.e("TrFmManager", context.getPackageName() + " need to register!");
            return;
        }
        // whether local radio is supported is looked up once and cached
        boolean supported;
        // The support answer is cached in NumberFormatter after the first lookup; on an uncached
        // lookup one package is treated as supported outright and another also accepts the
        // single-process feature.
        if (NumberFormatter.checked) {
            supported = NumberFormatter.supported;
        } else if ("com.transsion.fmradio".equals(context.getPackageName())) {
            NumberFormatter.supported = true;
            supported = true;
        } else {
            if ("com.daldalia.xradio".equals(context.getPackageName())) {
                NumberFormatter.supported = NumberFormatter.hasFeature(context, "feature_support_local_radio")
                        || NumberFormatter.hasFeature(context, "feature_support_local_radio_multi_process");
            } else {
                NumberFormatter.supported = NumberFormatter.hasFeature(context, "feature_support_local_radio_multi_process");
            }
            NumberFormatter.checked = true;
            supported = NumberFormatter.supported;
        }
        if (supported) {
            context.getPackageName();
            this.context = context;
            EventStore store = new EventStore(0);
            AppLogUtils.log("TrFmPlayManager", "TrFmPlayManager context = " + context, true);
            store.application = (Application) context.getApplicationContext();
            player = store;
            scanner = new PlayerAdapter(12);
            ClientConfig.packageName = context.getPackageName();
            CommandHandler handlerToAdd = this.commandHandler;
            ArrayList handlers = ContextHolder.cachedItems;
            // Skips adding when the handler is already in the list, so repeated registration
            // leaves one entry.
            if (!handlers.contains(handlerToAdd)) {
                handlers.add(handlerToAdd);
            }
            if (ContextHolder.appContext == null) {
                ContextHolder.appContext = context;
            }
            String packageName = context.getPackageName();

            ContentValues cv = new ContentValues();
            cv.put("cmd_key_pkg_name", packageName);
            // Command 36 is sent last, once player and the handler registration are in place.
            CommandDispatcher.sendToServer(36, cv);
        } else {
            Log.e("TrFmManager","This os version cannot support local radio!!!");
        }
    }

    public final void removeQueryListener(TypeHolder listener) {
        // Walks backward so removing an index does not skip the next entry; all matches go, and
        // passing null removes references already cleared.
        for (int i = queryListeners.size() - 1; i >= 0; i--) {
            TypeHolder o = queryListeners.get(i).get();
            if (o == listener) {
                queryListeners.remove(i);
            }
        }
    }

    public final void notifyRequestFailed(int failCode) {
        for (int i = 0; i < queryListeners.size(); i++) {
            TypeHolder listener = queryListeners.get(i).get();
            if (listener != null) {
                String reason = StringHashHelpers.m(failCode, "request fail ");
                FMRadioFragment fragment = (FMRadioFragment) listener.token.c;
                if (fragment != null) {
                    SdkHelpers.y("onQueryFailed--->", reason, "FMRadioFragment", true);
                    fragment.handler.sendEmptyMessage(17);
                }
            }
        }
        // Like notifyQueryFailed but builds the reason from the fail code; the round ends even
        // when no listener is alive.
        scanning = false;
        queryListeners.clear();
    }

    public final void registerCallback(FmPlayCallback callback) {
        for (int i = 0; i < callbacks.size(); i++) {
            if (callbacks.get(i).get() == callback) {
                // callback already registered, just return.
                return;
            }
        }
        callbacks.add(new WeakReference<>(callback));
        // Prunes every reference whose callback was collected; a null callback is therefore never
        // kept, since its new empty reference is removed here too.
        unregisterCallback(null);
    }

    public final void unregisterCallback(FmPlayCallback callback) {
        Log.v("TrFmManager", "*** unregister callback for " + callback);
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            FmPlayCallback cb = callbacks.get(i).get();
            if (cb == callback) {
                callbacks.remove(i);
            }
        }
    }

}
