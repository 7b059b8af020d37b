package com.tornetra.mediation.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad mediation SDK's manager (the mediation network isn't available here): it
 * keeps the configuration the app starts it with and answers the app's questions about it. No ad
 * slots are configured, so every load ends without fill.
 */
public final class TAdManager {
    private static volatile AdConfig config;

    private TAdManager() {
    }

    public static void init(Context context, AdConfig adConfig) {
        config = adConfig;
    }

    public static String getAppId() {
        AdConfig c = config;
        return c == null ? "" : c.appId;
    }

    public static boolean isTestDevice() {
        AdConfig c = config;
        return c != null && c.testDevice;
    }

    /** The distribution channel reported with requests ("" when the app set none). */
    public static String getAhaChannel() {
        AdConfig c = config;
        return c == null ? "" : c.channel;
    }

    /** The ad slot (code seat) ids the app registered; none here. */
    public static List<String> getCodeSeatIds() {
        AdConfig c = config;
        return c == null ? Collections.<String>emptyList() : Collections.unmodifiableList(c.codeSeatIds);
    }

    /** What the app starts the SDK with. */
    public static final class AdConfig {
        final String appId;
        final boolean debug;
        final boolean testDevice;
        final boolean muteVideo;
        final String channel;
        final List<String> codeSeatIds;

        AdConfig(AdConfigBuilder b) {
            this.appId = b.appId == null ? "" : b.appId;
            this.debug = b.debug;
            this.testDevice = b.testDevice;
            this.muteVideo = b.muteVideo;
            this.channel = b.channel == null ? "" : b.channel;
            this.codeSeatIds = new ArrayList<>(b.codeSeatIds);
        }
    }

    public static final class AdConfigBuilder {
        String appId;
        boolean debug;
        boolean testDevice;
        boolean muteVideo;
        String channel;
        final List<String> codeSeatIds = new ArrayList<>();

        public AdConfigBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public AdConfigBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public AdConfigBuilder testDevice(boolean testDevice) {
            this.testDevice = testDevice;
            return this;
        }

        public AdConfigBuilder setMuteVideo(boolean muteVideo) {
            this.muteVideo = muteVideo;
            return this;
        }

        public AdConfig build() {
            return new AdConfig(this);
        }
    }
}
