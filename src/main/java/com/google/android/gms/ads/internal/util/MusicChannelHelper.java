package com.google.android.gms.ads.internal.util;

import android.app.NotificationChannel;

import com.transsion.audio.floating.mediasession.NotificationHelper;

/** The player notification's channel: the music channel, without vibration, shown on the lock screen. */
public final class MusicChannelHelper {

    private MusicChannelHelper() {
    }

    public static NotificationChannel D(String name) {
        return NotificationHelper.createMusicChannel(name);
    }

    public static void o(NotificationChannel channel) {
        NotificationHelper.disableVibration(channel);
    }

    /** Playback controls are meant to be usable from the lock screen. */
    public static void C(NotificationChannel channel) {
        NotificationHelper.setPublicLockscreen(channel);
    }
}
