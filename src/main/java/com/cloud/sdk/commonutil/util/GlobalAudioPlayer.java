package com.cloud.sdk.commonutil.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad SDK's shared preferences, the store AdxPreferencesHelper falls back to when MMKV can't be
 * used: one file under the same name as the MMKV store, opened once from the app's context. Both
 * fields are null when no context could be had.
 */
public final class GlobalAudioPlayer {
    private static volatile GlobalAudioPlayer instance;

    public final SharedPreferences sharedPreferences;
    public final SharedPreferences.Editor editor;

    private GlobalAudioPlayer(Context context) {
        if (context != null) {
            sharedPreferences = context.getSharedPreferences("TornetraMMKV", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
        } else {
            sharedPreferences = null;
            editor = null;
        }
    }

    public static GlobalAudioPlayer getInstance() {
        if (instance == null) {
            synchronized (GlobalAudioPlayer.class) {
                if (instance == null) {
                    instance = new GlobalAudioPlayer(ContextProvider.getContext());
                }
            }
        }
        return instance;
    }
}
