/*
 * Gathers many unrelated callback interfaces into one class, and the integer kind given at
 * construction picks which branch of apply, invoke and fromBundle runs; kinds not listed fall to
 * each when's else branch rather than failing. fromBundle turns Bundles back into ExoPlayer
 * objects, reading keys built with Integer.toString(n, 36), which for n from 0 to 4 are just "0"
 * to "4". Shared state lives in statics: d fills cg.c_2.c once, and onInitComplete writes x3_2.a
 * only while it is still -1.
 */
package app.player2

import android.os.Bundle
import androidx.appcompat.widget.SettingsHolder
import androidx.media3.common.MediaItem as Media3MediaItem
import com.applovin.impl.a3_2
import com.applovin.impl.h3_2
import com.applovin.impl.j3_2
import com.applovin.impl.q2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.v4_2
import com.cloud.hisavana.abtestkit.ABTestKit
import com.cloud.hisavana.abtestkit.OnInitCompleteListener
import com.cloud.hisavana.abtestkit.bean.ABVariantState
import com.cloud.hisavana.net.CommonOkHttpClient
import com.cloud.hisavana.sdk.data.bean.response.ccofig.CustomConfigManager
import com.cloud.hisavana.sdk.k0_2
import com.cloud.hisavana.sdk.x3_2
import com.cloud.sdk.commonutil.util.p_2
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoTimeoutException
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.HeartRating
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.ListenerSet
import ke.m_2
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider

class MultiTypeCallback(
    val kind: Int,
) : DrmSessionManagerProvider, ke.c_2, t0.a_2, h3_2.a_2, OnInitCompleteListener, p_2, sa.f_2, Bundleable.Creator<Bundleable>, ListenerSet.Event<Player.Listener> {
    /**
     * Casts the argument to v4_2, so any other type throws ClassCastException, then forwards it to
     * a static call picked by kind; kind 5, kinds below 4 and kinds above 17 all reach the else
     * call.
     */
    override fun apply(param: Any): Any {
        val it = param as v4_2
        return when (kind) {
            4 -> a3_2.h(it)
            6 -> q2.y(it)
            7 -> q2.x(it)
            8 -> q2.w(it)
            9 -> q2.v(it)
            10 -> q2.u(it)
            11 -> com.applovin.impl.sdk.ad.b_2.H(it)
            12 -> com.applovin.impl.sdk.ad.b_2.I(it)
            13 -> com.applovin.impl.sdk.ad.b_2.G(it)
            14 -> com.applovin.impl.sdk.ad.b_2.u(it)
            15 -> com.applovin.impl.sdk.ad.b_2.F(it)
            16 -> com.applovin.impl.sdk.ad.b_2.y(it)
            17 -> com.applovin.impl.sdk.ad.b_2.D(it)
            else -> AppLovinNativeAdImpl.u(it)
        }
    }

    /**
     * Reads a set from the holder, makes sure the shared cg.c_2 exists, and wraps both in a new
     * cg.b_2 on every call.
     */
    override fun d(c0: SettingsHolder): Any {
        val set = c0.c(m_2.a(cg.a_2::class.java))
        // Shared instance, created once under the class lock
        var instance = cg.c_2.c
        if (instance == null) {
            synchronized(cg.c_2::class.java) {
                // Checking again inside the lock stops two threads that both saw null from each
                // building an instance; only the first to enter stores one.
                instance = cg.c_2.c
                if (instance == null) {
                    instance = cg.c_2(0)
                    cg.c_2.c = instance
                }
            }
        }
        return cg.b_2(set, instance)
    }

    /**
     * Always returns the shared DRM_UNSUPPORTED manager, whatever is passed in.
     */
    override fun get(y: Media3MediaItem): DrmSessionManager = DrmSessionManager.DRM_UNSUPPORTED

    /**
     * Casts to Long, so a null or non-Long argument throws before j3_2.b runs.
     */
    override fun a(param: Any): Any = j3_2.b(param as Long)

    override fun invoke(param: Player.Listener) {
        val it = param
        when (kind) {
            // The exception is built fresh on each call, so every listener notified gets its own
            // instance.
            23 -> it.onPlayerError(ExoPlaybackException.createForUnexpected(ExoTimeoutException(1), 1003))
            // ExoPlayer 2.19's Player.Listener has no seek-processed callback any more; a finished
            // seek reaches listeners as a position discontinuity from the player itself.
            24 -> Unit
            else -> it.onRenderedFirstFrame()
        }
    }

    /**
     * Kinds 22 and 26 delegate wholly to the library creators; 27, 28 and the else branch read
     * fields one by one, where an absent key takes the getter's default unless checkArgument
     * rejects it with IllegalArgumentException.
     */
    override fun fromBundle(bundle: Bundle): Bundleable = when (kind) {
        22 -> ExoPlaybackException.CREATOR.fromBundle(bundle)
        26 -> Format.CREATOR.fromBundle(bundle)
        27 -> {
            // checkArgument is given whether key "0" holds 0. An absent key reads as -1, so it gets false.
            Assertions.checkArgument(bundle.getInt(Integer.toString(0, 36), -1) == 0)
            val isRepeatEnabled = bundle.getBoolean(Integer.toString(1, 36), false)
            val isLate = bundle.getBoolean(Integer.toString(2, 36), false)
            // A true key "1" yields HeartRating(isLate) with isLate from key "2", otherwise an
            // unrated HeartRating: {"0":0,"1":true,"2":true} gives a rated heart, {"0":0} an
            // unrated one.
            if (isRepeatEnabled) HeartRating(isLate) else HeartRating()
        }
        28 -> {
            val id = bundle.getString(Integer.toString(0, 36), "")
            // With no nested bundle, the shared LiveConfiguration.UNSET is used. Absent inner keys become
            // -9223372036854775807 (Long.MIN_VALUE + 1) or -Float.MAX_VALUE.
            val clipConfig = bundle.getBundle(Integer.toString(1, 36))
                ?.let { configBundle ->
                    MediaItem.LiveConfiguration(
                        configBundle.getLong(Integer.toString(0, 36), -9223372036854775807L),
                        configBundle.getLong(Integer.toString(1, 36), -9223372036854775807L),
                        configBundle.getLong(Integer.toString(2, 36), -9223372036854775807L),
                        configBundle.getFloat(Integer.toString(3, 36), -3.4028235E38f),
                        configBundle.getFloat(Integer.toString(4, 36), -3.4028235E38f)
                    )
                } ?: MediaItem.LiveConfiguration.UNSET
            // Keys "2", "3" and "4" hold nested bundles for metadata, clipping and request
            // metadata, each falling back to EMPTY or UNSET when absent; note that clipConfig goes
            // to setLiveConfiguration and live to setClippingConfiguration.
            val mediaBundle = bundle.getBundle(Integer.toString(2, 36))
            val media = if (mediaBundle == null) MediaMetadata.EMPTY else MediaMetadata.CREATOR.fromBundle(mediaBundle)
            val liveBundle = bundle.getBundle(Integer.toString(3, 36))
            val live = if (liveBundle == null) MediaItem.ClippingConfiguration.UNSET else MediaItem.ClippingConfiguration.CREATOR.fromBundle(liveBundle)
            val playbackBundle = bundle.getBundle(Integer.toString(4, 36))
            val playback = if (playbackBundle == null) MediaItem.RequestMetadata.EMPTY else MediaItem.RequestMetadata.CREATOR.fromBundle(playbackBundle)
            // No local configuration is read here.
            MediaItem.Builder().setMediaId(id).setClippingConfiguration(live).setLiveConfiguration(clipConfig)
                .setMediaMetadata(media).setRequestMetadata(playback).build()
        }
        else -> MediaItem.ClippingConfiguration.Builder().let { builder ->
            val startMs = bundle.getLong("0", 0L)
            // The start defaults to 0 and may not be negative, so {"0": -1} throws
            // IllegalArgumentException here.
            Assertions.checkArgument(startMs >= 0L)
            builder.setStartPositionMs(startMs)
            val maxStartMs = bundle.getLong("1", Long.MIN_VALUE)
            // Long.MIN_VALUE, the default when key "1" is absent, is the one negative end let
            // through: {"0":5000} clips from 5000 ms with that default end, while {"1":-5} is
            // rejected.
            Assertions.checkArgument(maxStartMs == Long.MIN_VALUE || maxStartMs >= 0L)
            builder.setEndPositionMs(maxStartMs)
            // Flags "2" to "4" are each false when absent.
            builder.setRelativeToLiveWindow(bundle.getBoolean("2", false))
            builder.setRelativeToDefaultPosition(bundle.getBoolean("3", false))
            builder.setStartsAtKeyFrame(bundle.getBoolean("4", false))
            builder.buildClippingProperties()
        }
    }

    /**
     * This and onRun are empty, so reported exceptions and run signals are dropped.
     */
    override fun a(e: Exception) {}

    override fun onRun() {}

    /**
     * runCatching catches anything thrown inside, so a failed lookup leaves x3_2.a as it was; the
     * return inside leaves the whole method because runCatching is inline.
     */
    override fun onInitComplete() {
        runCatching {
            // Once x3_2.a holds anything but -1, this and every later call return at once.
            if (x3_2.a != -1) {
                return
            }
            val data = CustomConfigManager.getABTestData("client_ab_network")
            if (data != null) {
                val state = ABTestKit.getABTestVariant(data.getLayerId(), data.getReqInterval(), data.getSwitch())
                if (state.isOpen()) {
                    val variant = (state as? ABVariantState.Open)?.getVariant()
                    // A missing or non-numeric netGroupBucketId becomes 0, which matches no case
                    // below, so x3_2.a stays -1 and a later call can try again.
                    val bucketId = variant?.getInfo()?.get("netGroupBucketId")?.toIntOrNull() ?: 0
                    when (bucketId) {
                        // Only buckets 2013 to 2016 are taken: for "2014", x3_2.a becomes 2014 at
                        // once, but it and the sub-experiment ID are stored under bucketV2 and
                        // bucketVarId only when the URL check below passes.
                        2013, 2014, 2015, 2016 -> {
                            x3_2.a = bucketId
                            val subExpId = variant?.getSubExpId() ?: 0L
                            com.cloud.sdk.commonutil.util.SdkLogger.netLog(
                                "NetGroup gets the groupBucketId in the api = " + x3_2.a + ", save it in the cache"
                            )
                            // A null or blank URL fails the check even when CommonOkHttpClient.a
                            // is true.
                            val url = k0_2.a.d()
                            // Only allow-listed hosts (or a forced client) may persist the bucket
                            if (url != null && !url.isBlank() && (CommonOkHttpClient.a
                                        || url.contains("api.ads.example", true)
                                        || url.contains("fra-api.ads.example", true)
                                        || url.contains("ind-api.ads.example", true)
                                        || url.contains("fast-api.ads.example", true))
                            ) {
                                val preferences = n9.a_2.c
                                preferences.h("bucketV2", x3_2.a)
                                preferences.i("bucketVarId", subExpId)
                            } else {
                                com.cloud.sdk.commonutil.util.SdkLogger.netLog(
                                    "url is not in the white list, so it will not save groupBucketId in the cache. url = $url"
                                )
                            }
                        }
                    }
                } else if (state.isClosed()) {
                    // Closed stores 0 and push-all stores 2016, each both in x3_2.a and under
                    // bucketV2, with no URL check and without touching bucketVarId.
                    x3_2.a = 0
                    n9.a_2.c.h("bucketV2", 0)
                    com.cloud.sdk.commonutil.util.SdkLogger.netLog("network abtest is closed")
                } else if (state.isPushAll()) {
                    x3_2.a = 2016
                    n9.a_2.c.h("bucketV2", 2016)
                    com.cloud.sdk.commonutil.util.SdkLogger.netLog("network abtest is push all")
                }
            } else {
                com.cloud.sdk.commonutil.util.SdkLogger.netLog("network abtest config data is null")
            }
        }
    }
}
