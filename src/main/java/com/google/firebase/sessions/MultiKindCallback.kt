/*
 * Implements several unrelated callback interfaces in one object, each override doing a fixed job:
 * logging a favourites load failure, making network event listeners, storing and reporting the
 * today-selection switch, rewrapping fixed data sources and hashing URLs without their query. Only
 * g() reads [a], to choose which extractor constructor to look up.
 */
package com.google.firebase.sessions

import app.ui.SwitchListener
import com.aliyun.player.AliPlayerGlobalSettings
import com.cloud.tornetra.sdk.MapUtils
import com.transsion.base.widgets.button.SwitchButton
import androidx.media3.extractor.Extractor
import app.support.LogHelper
import app.analytics.ValueConsumer
import ke.ValueCallback
import functional.DoneCallback
import app.media4.PreferenceStore
import td.FixedSource
import td.Source
import td.SourceWrapper
import td.WrappedSource
import app.tls.HashUtil
import xk.NetworkEventListener
import app.analytics4.ClickReporter
import java.lang.reflect.Constructor
import java.net.URI

/**
 * Callbacks of several kinds; [a] picks which one an instance serves.
 */
internal class MultiKindCallback(
    val a: Int,
) : ValueCallback,
    ValueConsumer,
    io.reactivex.functions.Consumer<Any?>,
    okhttp3.EventListener.Factory,
    SwitchListener,
    DoneCallback,
    AliPlayerGlobalSettings.OnGetUrlHashCallback,
    SourceWrapper {

    override fun accept(value: Any?) {
        // The value is cast to Throwable, so any other value, or null, makes the cast throw.
        LogHelper.error("FMRadioFragment", "loadFavourites failed\uff1a" + (value as Throwable).message, true)
    }

    override fun create(call: okhttp3.Call): okhttp3.EventListener {
        // Each call gets a new listener, so no listener state is shared between calls.
        return NetworkEventListener()
    }

    override fun onTodaySelectionChanged(button: SwitchButton, isChecked: Boolean) {
        PreferenceStore.getInstance().putBoolean("key_todays_selection_enabled", isChecked)
        // isChecked true gives module_name today_selection_open, false gives
        // today_selection_close.
        val map = MapUtils.singletonHashMap(
            "module_name",
            if (isChecked) "today_selection_open" else "today_selection_close",
        )
        LogHelper.info("SettingsReport", "reportClick: $map", false)
        ClickReporter.report("/me/settings", map)
    }

    override fun onDone() {}

    override fun wrapDataSource(dataSource: Source): Source {
        // Only a FixedSource is rebuilt, from its value; every other source is returned unchanged.
        if (dataSource is FixedSource) {
            return WrappedSource(dataSource.value)
        }
        return dataSource
    }

    fun g(): Constructor<out Extractor>? {
        // 18 gives the FLAC constructor taking an int, but only when FlacLibrary.isAvailable()
        // returns TRUE, else null; any other value gives the MIDI no-argument constructor. A
        // missing class throws ClassNotFoundException.
        return when (a) {
            18 -> if (java.lang.Boolean.TRUE == Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                    .getMethod("isAvailable").invoke(null)
            ) {
                Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                    .asSubclass(Extractor::class.java)
                    .getConstructor(Int::class.javaPrimitiveType)
            } else {
                null
            }
            else -> Class.forName("androidx.media3.decoder.midi.MidiExtractor")
                .asSubclass(Extractor::class.java)
                .getConstructor()
        }
    }

    override fun getUrlHashCallback(url: String?): String {
        return try {
            val uri = URI(url)
            // The query is left out, so the same resource hashes alike whatever its parameters.
            val withoutQuery = URI(uri.scheme, uri.authority, uri.path, null, uri.fragment).toString()
            HashUtil.hash(withoutQuery)
        } catch (e: Exception) {
            // A URL that URI cannot parse is hashed whole; a null URL is hashed as empty text.
            HashUtil.hash(url ?: "")
        }
    }
}
