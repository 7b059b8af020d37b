/*
 * Client-side playback controller. Each control method puts this app's package name, plus a
 * frequency for play, into ContentValues and sends a command code to the fixed server package
 * through ProcessMessenger, ignoring the result. The local playing flag is not changed by these
 * sends. It changes only through updatePlaying, which TrFmManager calls when server status
 * commands arrive.
 */
package com.dorverix.fmplay;

import android.content.ContentValues;
import android.content.Context;

import com.dorverix.crossprocess.ProcessMessenger;

import unnamed.FmRadioUtils;

public class TrFmPlayManager {

    private static final String TAG = "TrFmPlayManager";

    /**
     * Written only by updatePlaying; volatile so readers on other threads see the latest value.
     */
    private volatile boolean mIsPlaying;
    private Context mContext;

    public TrFmPlayManager(Context context) {
        this.mContext = context;
    }

    /**
     * Reports false whenever the antenna is unavailable, even if the last server report said
     * playing.
     */
    public boolean isPlaying() {
        return FmRadioUtils.isAntennaAvailable(mContext) && mIsPlaying;
    }

    public void next() {
        ContentValues values = new ContentValues();
        values.put("cmd_key_pkg_name", mContext.getPackageName());
        ProcessMessenger.sendCommandToServer("com.transsion.fmradio", 2, values);
    }

    public void pause() {
        ContentValues values = new ContentValues();
        values.put("cmd_key_pkg_name", mContext.getPackageName());
        ProcessMessenger.sendCommandToServer("com.transsion.fmradio", 1, values);
    }

    /**
     * The bean's getFrequency value is treated as a station and converted to a frequency before
     * playing.
     */
    public void play(TrFmRadioBean bean) {
        float frequency = FmRadioUtils.stationToFrequency(bean.getFrequency());
        play(frequency);
    }

    public void play(float frequency) {
        ContentValues values = new ContentValues();
        values.put("cmd_key_frequency", frequency);
        values.put("cmd_key_pkg_name", mContext.getPackageName());
        ProcessMessenger.sendCommandToServer("com.transsion.fmradio", 0, values);
    }

    /**
     * Converts the station and then sends the same command 0 as play(float).
     */
    public void play(int station) {
        float freq = FmRadioUtils.stationToFrequency(station);
        ContentValues values = new ContentValues();
        values.put("cmd_key_frequency", freq);
        values.put("cmd_key_pkg_name", mContext.getPackageName());
        ProcessMessenger.sendCommandToServer("com.transsion.fmradio", 0, values);
    }

    public void playHeadSetPlug() {
        ContentValues values = new ContentValues();
        values.put("cmd_key_pkg_name", mContext.getPackageName());
        ProcessMessenger.sendCommandToServer("com.transsion.fmradio", 16, values);
    }

    public void pre() {
        ContentValues values = new ContentValues();
        values.put("cmd_key_pkg_name", mContext.getPackageName());
        ProcessMessenger.sendCommandToServer("com.transsion.fmradio", 3, values);
    }

    public void stop() {
        ContentValues values = new ContentValues();
        values.put("cmd_key_pkg_name", mContext.getPackageName());
        ProcessMessenger.sendCommandToServer("com.transsion.fmradio", 21, values);
    }


    public void triggerPlayOrPause() {
        ContentValues values = new ContentValues();
        values.put("cmd_key_pkg_name", mContext.getPackageName());
        ProcessMessenger.sendCommandToServer("com.transsion.fmradio", 8, values);
    }

    /**
     * Called by TrFmManager.updatePlayerStatus; calling it directly does not notify listeners.
     */
    public void updatePlaying(boolean isPlaying) {
        this.mIsPlaying = isPlaying;
    }


}
