package com.google.firebase.sessions

import app.core.ConfigHolder
import android.util.SparseArray
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.ui.SwitchListener
import com.aliyun.player.AliPlayerGlobalSettings
import com.cloud.tornetra.sdk.MapUtils
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.transsion.athena.hatnea.hatnea
import com.transsion.athena.taaneh.AthenaLogger
import com.transsion.base.widgets.button.SwitchButton
import com.transsion.ga.EventTracker
import com.transsion.ga.anateh
import com.vungle.ads.internal.ui.AdActivity
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import e4.FormatExtractor
import app.media2.PlaybackListener
import fk.ConfigEntry
import app.support.LogHelper
import app.analytics.ValueConsumer
import ke.ValueCallback
import o8.ComponentCreator
import p7.EventCallback
import functional.DoneCallback
import app.media4.PreferenceStore
import td.FixedSource
import td.Source
import td.SourceWrapper
import td.WrappedSource
import app.tls.HashUtil
import xk.NetworkEventListener
import app.analytics4.ClickReporter
import zj.ConfigCenter
import java.io.InputStream
import java.io.ObjectInputStream
import java.lang.reflect.Constructor
import java.net.URI
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Callbacks of several kinds; [a] picks which one an instance serves.
 */
internal class m_2(
    val a: Int,
) : ValueCallback,
    ValueConsumer,
    io.reactivex.functions.Consumer<Any?>,
    okhttp3.EventListener.Factory,
    ComponentCreator,
    SwitchListener,
    DoneCallback,
    OnApplyWindowInsetsListener,
    EventCallback,
    com.vungle.ads.internal.util.e_2,
    AliPlayerGlobalSettings.OnGetUrlHashCallback,
    SuccessContinuation<com.google.firebase.remoteconfig.internal.f_2, Void>,
    ExtractorsFactory,
    SourceWrapper,
    com.google.android.exoplayer2.util.l<PlaybackListener> {

    /**
     * For 3 and any a other than 4 and 5, value must be a SparseArray of ConfigEntry; for 4 and 5,
     * a String or null. A wrong type throws ClassCastException.
     */
    override fun handleEvent(value: Any?) {
        when (a) {
            3 -> {
                val array = value as SparseArray<*>
                val list = ArrayList<ConfigEntry>(array.size())
                // Entries are copied in index order, which is ascending key order.
                for (i in 0 until array.size()) {
                    list.add(array.valueAt(i) as ConfigEntry)
                }
                val entries = ((ConfigCenter.getInstance().holder as ConfigHolder).store
                    as androidx.work.impl.model.c_2).c as CopyOnWriteArrayList<ConfigEntry>
                // The store's list is replaced as a whole, not merged.
                entries.clear()
                entries.addAll(list)
            }
            4 -> {
                val params = androidx.media3.common.a_2.a("v", value as String?)
                val event = anateh("cleanupEvents_oom", params)
                EventTracker.instance.track(event)
            }
            5 -> {
                val reason = value as String?
                val params = androidx.media3.common.a_2.a("v", reason)
                val event = anateh("cleanupEvents_off", params)
                EventTracker.instance.track(event)
                // The reason is logged as well as tracked; a null reason is formatted as "null".
                AthenaLogger.log("handleTidChange cleanupList : %s", reason)
            }
            else -> hatnea.applyConfigs(value as SparseArray<*>)
        }
    }

    override fun accept(value: Any?) {
        // value must be a Throwable; anything else throws ClassCastException here.
        LogHelper.error("FMRadioFragment", "loadFavourites failed\uff1a" + (value as Throwable).message, true)
    }

    override fun create(call: okhttp3.Call): okhttp3.EventListener {
        return NetworkEventListener()
    }

    override fun onTodaySelectionChanged(button: SwitchButton, isChecked: Boolean) {
        PreferenceStore.getInstance().putBoolean("key_todays_selection_enabled", isChecked)
        val map = MapUtils.singletonHashMap(
            "module_name",
            if (isChecked) "today_selection_open" else "today_selection_close",
        )
        LogHelper.info("SettingsReport", "reportClick: $map", false)
        ClickReporter.report("/me/settings", map)
    }

    override fun createExtractors(): Array<Extractor> {
        return arrayOf<Extractor>(FormatExtractor())
    }

    override fun createComponent(container: androidx.appcompat.widget.c0_2): Any? {
        return when (a) {
            // Only 0 and 1 are mapped explicitly; every other a uses b.
            0 -> FirebaseSessionsRegistrar.c(container)
            1 -> FirebaseSessionsRegistrar.a(container)
            else -> FirebaseSessionsRegistrar.b(container)
        }
    }

    override fun onDone() {}

    override fun wrapDataSource(dataSource: Source): Source {
        // Only a FixedSource is rewrapped, around its value; other sources pass through unchanged.
        if (dataSource is FixedSource) {
            return WrappedSource(dataSource.value)
        }
        return dataSource
    }

    /**
     * For 18, the FLAC extractor's Int constructor or null; any other a gives MidiExtractor's
     * no-arg constructor. A missing class throws ClassNotFoundException.
     */
    fun g(): Constructor<out Extractor>? {
        return when (a) {
            // isAvailable is static, so it is invoked with a null receiver; a false or null result
            // gives null.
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
            // A null or unparsable url falls back to hashing the raw text, or an empty string for
            // null.
            HashUtil.hash(url ?: "")
        }
    }

    override fun invoke(listener: PlaybackListener) {}

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (a) {
            12 -> {
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Bottom padding is set to the system-bar inset, other sides kept; CONSUMED stops
                // the insets reaching child views.
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), systemBars.bottom)
                return WindowInsetsCompat.CONSUMED
            }
            14 -> {
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), systemBars.bottom)
                return WindowInsetsCompat.CONSUMED
            }
            else -> return AdActivity.a(v, insets)
        }
    }

    override fun provideObjectInputStream(input: InputStream): ObjectInputStream {
        return com.vungle.ads.internal.util.f_2.a(input)
    }

    override fun then(data: com.google.firebase.remoteconfig.internal.f_2?): Task<Void> {
        // Completes successfully at once with null, whatever data holds.
        return Tasks.forResult(null)
    }
}
