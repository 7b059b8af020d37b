package app.syvanix

import android.app.Application
import android.os.BaseBundle
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import app.core2.ApiRequests
import app.holder.SdkServiceHolder
import app.util3.AppUtils as CommonInfoProvider
import app.lifecycle.ActivityLifecycleTracker
import app.registry.SyvaNixServices
import app.request.RequestCallback
import app.scene.AppModules
import app.screen.ScreenConfig
import app.screen.ScreenHolder
import app.sdk.StubSdkService
import app.support.AppLogUtils
import toaststyle.DefaultToastStyle
import com.facebook.biddingkit.logging.BiddingKitGlobals
import com.transsion.base.widgets.toast.core.CurrentActivityTracker
import com.transsion.base.widgets.toast.core.ToastHandler
import com.transsion.fm.syvanix.fragment.SubSyvaNixFragment
import com.transsion.fm.syvanix.provider.SyvaNixDownloadProvider
import com.transsion.player.player.viewmodel.ServiceFactory
import com.transsion.shorttv.subtitle.manager.SubtitleManager
import com.transsion.shorttv.subtitle.manager.SubtitleManagerHolder
import com.transsion.subtitle_download.SubtitleConfig
import com.transsion.subtitle_download.bean.SubtitleAppType

/**
 * Creates short TV tab pages, opens the short TV detail page and initialises the short TV module.
 */
class SyvaNixEntry {

    /**
     * Create short drama list tab fragment
     * @param tabId tab id
     * @param tabCode tab code, remembered for [tabId] if none is stored yet
     * @param visible passed to the fragment as isBottomPage
     * @return Fragment
     */
    fun createTabFragment(
        tabId: Int,
        tabCode: String?,
        visible: Boolean,
    ): Fragment {
        // Only the first code stored for a tab id is kept, and a null code is never stored. The
        // bundle still carries the code passed in.
        val tabCodes = SubSyvaNixFragment.tabCodes
        if (!tabCodes.containsKey(tabId) && tabCode != null) {
            tabCodes[tabId] = tabCode
        }
        val bundle = Bundle()
        bundle.putInt("tab_id", tabId)
        bundle.putString("tab_code", tabCode)
        bundle.putBoolean("isBottomPage", visible)
        val fragment: Fragment = SubSyvaNixFragment()
        fragment.arguments = bundle
        return fragment
    }

    fun openDetail(subjectId: String, ep: Int?, ms: Long?, ops: String?) {
        // The service stays null until initialize has set commonInfoProvider.
        if (SdkServiceHolder.service == null) {
            SdkServiceHolder.service = if (ScreenHolder.provider != null) StubSdkService() else null
        }
        val navigator = com.therouter.router.RouteBuilder("/shorts/detail")
        val extras: BaseBundle = navigator.c
        extras.putString("id", subjectId)
        // Missing values default to episode 1, position 0 and an empty ops string.
        extras.putInt("ep", ep ?: 1)
        extras.putLong("ms", ms ?: 0L)
        extras.putString("ops", ops ?: "")
        com.therouter.router.RouteBuilder.g(navigator, null, 3)
    }

    fun initialize(application: Application) {
        // The subtitle database folder must exist before the database is opened.
        application.getDatabasePath("oneroom-subtitle-db").parentFile?.mkdirs()
        val type = SubtitleAppType.MB
        SubtitleConfig.setAppType(type)
        SyvaNixServices.toastHelper = AppModules
        val options = androidx.core.os.OptionsHolder()
        options.d = StubSdkService()
        options.b = false
        options.c = false
        ScreenHolder.current = ScreenConfig(options)

        AppLogUtils.logError("SyvaNixService", "initSyvaNix", false)
        ScreenHolder.provider = CommonInfoProvider(29)
        application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker)

        // The toast handler is created only once and bound to the application
        var style = BiddingKitGlobals.d
        BiddingKitGlobals.b = application
        // Later calls only update BiddingKitGlobals.b and the style. The handler keeps the application it was
        // first given.
        if (BiddingKitGlobals.toastHandler == null) {
            val handler = ToastHandler(Looper.getMainLooper(), 1)
            BiddingKitGlobals.toastHandler = handler
            val app = BiddingKitGlobals.b
            handler.appContext = app
            val tracker = CurrentActivityTracker(1)
            app!!.registerActivityLifecycleCallbacks(tracker)
            handler.lifecycleCallbacks = tracker
        }
        // Keep an already set toast style, else fall back to the default one
        if (style == null) {
            style = DefaultToastStyle(24)
        }
        BiddingKitGlobals.d = style
        BiddingKitGlobals.toastHandler!!.config = style

        // The application and callback are set only on the first call.
        if (ApiRequests.callback == null) {
            ApiRequests.application = application
            ApiRequests.callback = RequestCallback(15)
        }

        val subtitleManager = SubtitleManagerHolder.instance() as SubtitleManager
        val novel = SubtitleAppType.NOVEL
        // MB is used unless the novel type reports the "mb" value
        SubtitleConfig.setAppType(if ("mb" == novel.value) novel else type)
        SubtitleConfig.downloadTaskIdAcq = ServiceFactory(24)
        // The listener is attached only when a download provider exists.
        val provider = subtitleManager.downloadProvider.value as SyvaNixDownloadProvider?
        if (provider != null) {
            provider.listener = subtitleManager.listener
        }
    }
}
