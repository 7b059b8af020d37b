/*
 * Builds one object per integer kind on each invoke, so the factory can be stored as a plain () ->
 * Any? and the caller casts the result. Most kinds construct a new helper, open an MMKV store by
 * ID, or fetch a service from ServiceLocator. A few first read a static member of another class so
 * that class is initialized before the lookup. Kind 0 returns true, kind 27 acts on the floating
 * views and returns Unit, and any value outside 0 to 28, negatives included, falls through to the
 * locale holder.
 */
package app.factory

import android.app.Application
import androidx.recyclerview.widget.PagerSnapHelper
import com.blankj.utilcode.util.CommonUtils
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.transsion.audio.floating.floatingview.FloatingView
import com.transsion.audio.floating.floatingview.FloatingViewManager
import com.transsion.base.ServiceLocator
import com.transsion.fm.album.detail.dialog.AlbumDetailDescriptionDialog
import com.transsion.fm.player.api.PlayerMarker
import com.transsion.fm.radio.detail.widget.ScheduleOnAirNowPlayingView
import com.transsion.fm.radio.detail.widget.ScheduleOnAirView
import subject.SubjectListHolder
import radio.RadioPlayer
import config.ConfigService
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlin.text.CharDirectionality
import okhttp3.OkHttpClient
import voiceapi.AudioService
import ui.ApiConstants
import user.login.api.LoginApi
import netservice.NetServiceGenerator as ApiClient
import http.HttpInterceptor
import toast.ToastUtils
import toast2.ToastHelper
import app.logging3.DefaultLogger
import app.logging3.DiagnosticsLogger
import locale.LocaleHolder
import app.tracking.ItemListHolder

class ProviderFactory(val kind: Int) : () -> Any? {
    override fun invoke(): Any? {

        when (kind) {
            0 -> {
                // Reading the static member first makes sure the owning class is initialized
                PlaybackHolder.Companion
                return true
            }

            1 -> return PagerSnapHelper()
            // Kinds 2 and 6 each give their holder a new empty items list, so two results never
            // share one list.
            2 -> return ItemListHolder().also { acc -> acc.items = ArrayList<Any?>() }
            // Kinds 3 and 7 open the short_tv store, and kinds 4, 8 and 25 open the kv_app store,
            // under the same IDs, so data written through one kind is read back through the
            // others.
            3 -> return MMKV.mmkvWithID("short_tv")
            4 -> return MMKV.mmkvWithID("kv_app")
            5 -> return HashMap<Any?, Any?>()
            6 -> return SubjectListHolder().also { acc -> acc.items = ArrayList() }
            7 -> return MMKV.mmkvWithID("short_tv")
            8 -> return MMKV.mmkvWithID("kv_app")
            9 -> return CommonUtils.c(12.0f)

            10 -> return CommonUtils.c(10.0f)

            11 -> return ServiceLocator.get(ConfigService::class.java)

            12 -> {
                // As in kind 0, the companion is read only for its side effect, before ApiClient
                // builds the LoginApi implementation.
                ApiConstants.Companion
                return ApiClient.getInstance().create(LoginApi::class.java)
            }

            13 -> {
                // Kinds 13 and 14 differ only in which widget class is touched first; both return
                // the PlayerMarker service.
                ScheduleOnAirNowPlayingView.INITIAL_VALUE
                return ServiceLocator.get(PlayerMarker::class.java)
            }

            14 -> {
                ScheduleOnAirView.DEFAULT_VALUE
                return ServiceLocator.get(PlayerMarker::class.java)
            }

            15 -> return CopyOnWriteArrayList<Any?>()
            16 -> return ToastUtils
            17 -> return MMKV.mmkvWithID("kv_login")
            18 -> return MMKV.mmkvWithID("kv_login_sms")
            19 -> {
                val logger = DefaultLogger()
                Gson()
                return logger
            }

            20 -> {
                val logger = DiagnosticsLogger()
                Gson()
                return logger
            }

            21 -> {
                AlbumDetailDescriptionDialog.descriptionLazy
                return ServiceLocator.get(RadioPlayer::class.java)
            }

            22 -> return ServiceLocator.get(AudioService::class.java)

            // Keys each CharDirectionality constant by its integer value; if two constants shared
            // a value, associateBy would keep the later one.
            23 -> return CharDirectionality.values().associateBy { it.value }

            24 -> return let {
                // Connect, read and write each wait up to 30 seconds, the response cache is
                // switched off, and HttpInterceptor is added as an application interceptor.
                val builder = OkHttpClient.Builder()
                builder.connectTimeout(30L, TimeUnit.SECONDS)
                builder.readTimeout(30L, TimeUnit.SECONDS)
                builder.writeTimeout(30L, TimeUnit.SECONDS)
                builder.cache(null)
                builder.addInterceptor(HttpInterceptor.INSTANCE)
                return@let builder.build()
            }

            25 -> return MMKV.mmkvWithID("kv_app")
            26 -> return ToastHelper()
            27 -> {
                // Slides every still referenced floating view to the right and drops cleared references
                val iterator = FloatingViewManager.viewRefs.entries.iterator()
                while (iterator.hasNext()) {
                    // The map value is cast unchecked to a WeakReference, so a value of any other
                    // type would throw here.
                    val weakReference = iterator.next().value as WeakReference<FloatingView?>
                    val view: FloatingView? = weakReference.get()
                    if (view == null) {
                        // Removing through the iterator instead of the map lets the loop keep
                        // going while entries are dropped.
                        iterator.remove()
                    } else {
                        view.slideToRight()
                    }

                }
                return Unit
            }

            28 -> return MMKV.mmkvWithID("web_file_download_with_render_page_list_data")
            else -> {
                LocaleHolder.Companion
                // The locale holder is built on the Application from CommonUtils.f(), not on an Activity.
                val application: Application = CommonUtils.f()
                return LocaleHolder(application)
            }
        }
    }
}
