package app.appconfig

import android.annotation.SuppressLint
import android.content.Context
import ads.util.ServiceLocator
import app.media4.MmkvProvider
import app.support.AppLogUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.transsion.base.deps.config.ConfigHolder
import com.transsion.base.deps.config.SaConfigKeys
import com.transsion.base.project.startup.StartupKeyProvider
import com.transsion.mb.config.manager.ConfigBean
import configstore.ConfigPreferences
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The simba config fetch: whether the network is up, whether the config was asked for in this
 * process, and the request itself, which names the keys the modules read (SaConfigKeys,
 * StartupKeyProvider). Each fetched key is stored as one ConfigBean in
 * ConfigPreferences, where `Logs.getConfig` reads it back, and the fetch time is kept under
 * "key_config_simba_fetch_time".
 */
@SuppressLint("StaticFieldLeak")
object ConnectionState {

    private const val TAG = "AppConfig"
    private const val DEFAULT_PATH = "wefeed-fm-bff"

    @JvmField
    @Volatile
    var connected = false

    @JvmField
    @Volatile
    var hasRequested = false

    /** The application context, set on the first requestConfig. */
    @JvmField
    var context: Context? = null

    /** The modules' lists of the config keys they read; the fetch asks for all of them. */
    private val keyProviders = listOf(SaConfigKeys(), StartupKeyProvider())

    /** The listener of the last fetch that was asked for. */
    @JvmField
    var configLoadListener: ConfigHolder? = null

    /** Asks for the config once per process. */
    @JvmStatic
    fun requestConfig(context: Context?) {
        if (context != null) this.context = context.applicationContext
        hasRequested = true
        fetch(DEFAULT_PATH)
    }

    /** Fetches the configs served under [dynamicPath] and stores them. */
    @JvmStatic
    fun fetch(dynamicPath: String) {
        val api = ServiceLocator.getInstance().getService(AppConfigApi::class.java) ?: return
        val keys = keyProviders.flatMap { it.keys }.joinToString(",")
        api.fetchAppStartConfig(dynamicPath, null, keys, AppUtils.getAppVersionName())
            .subscribeOn(Schedulers.io())
            .subscribe({ dto ->
                val configs = dto.data?.configs
                if (configs == null) {
                    AppLogUtils.logError(TAG, "simba config empty: ${dto.code} ${dto.msg}", false)
                    return@subscribe
                }
                configs.forEach { (key, value) ->
                    val bean = ConfigBean()
                    bean.key = key
                    bean.value = value
                    bean.update()
                    ConfigPreferences.getInstance().putString(key, GsonUtils.toJson(bean))
                }
                MmkvProvider.getMmkv().putLong("key_config_simba_fetch_time", System.currentTimeMillis())
                AppLogUtils.logError(TAG, "simba config fetched: ${configs.size}", false)
            }, { e ->
                AppLogUtils.logError(TAG, "simba config failed: ${e.message}", false)
            })
    }
}
