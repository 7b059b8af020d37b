package com.cloud.hisavana.sdk

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.browser.customtabs.CustomTabsCallback
import com.cloud.hisavana.net.CommonOkHttpClient
import com.cloud.hisavana.sdk.common.activity.BaseLandingActivity
import com.cloud.hisavana.sdk.common.activity.OnlineLandingActivity
import com.cloud.hisavana.sdk.common.athena.AthenaReporter
import com.cloud.hisavana.sdk.common.bean.WebPageBean
import com.cloud.hisavana.sdk.common.tracking.DownUpPointBean
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import com.cloud.tornetra.sdk.CustomTabsManager as TabsConnection
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.FormBody
import okhttp3.Request

/**
 * Opens what an ad click leads to: the ad's deep link when an app takes it, else its landing URL
 * (click macros filled in) in a custom tab, the browser or, when neither takes it or the caller
 * asks for it, in the in-app [OnlineLandingActivity].
 */
object AdClickHandler {

    private const val TAG = "AdClickHandler"

    @JvmStatic
    fun handleClick(context: Context, ad: AdsDTO?) {
        handleClick(context, ad, null, true, false)
    }

    /**
     * A click on [ad] at [point]; nothing opens when [clickEnabled] is false. [inApp] opens the
     * landing URL in the app's own page instead of the browser.
     */
    @JvmStatic
    fun handleClick(context: Context, ad: AdsDTO?, point: DownUpPointBean?, clickEnabled: Boolean, inApp: Boolean) {
        if (ad == null) {
            AdLogger.getInstance().w(TAG, "handleClick: ad is null")
            return
        }
        if (!clickEnabled) {
            AdLogger.getInstance().d(TAG, "handleClick: click disabled")
            return
        }
        CurrentAdClickInfo.record(ad)
        val deepLink = ad.deepLinkUrl
        if (!TextUtils.isEmpty(deepLink) && startView(context, deepLink, context !is Activity)) {
            CurrentAdClickInfo.reset()
            AthenaReporter.reportLandingUrl(deepLink, ad, false)
            return
        }
        val url = BaseLandingActivity.buildSplicedResult(point, ad)
        if (TextUtils.isEmpty(url.splicedURL)) {
            AdLogger.getInstance().w(TAG, "handleClick: ad has no landing url")
            CurrentAdClickInfo.reset()
            return
        }
        if (!inApp) {
            // A custom tab first; CustomTabLaunchAction falls back to the browser and the in-app page.
            val landing = Bundle().apply {
                putString(OnlineLandingActivity.EXTRA_URL, url.splicedURL)
                putString(OnlineLandingActivity.EXTRA_TARGET_URL, url.originalUrl)
            }
            val action = CustomTabLaunchAction(null, null, ad, context, point, landing, context !is Activity)
            MainScope().launch { action(TabsConnection.open(context, Uri.parse(url.splicedURL), CustomTabsCallback())) }
            return
        }
        openInApp(context, url.splicedURL, url.originalUrl, context !is Activity)
        CurrentAdClickInfo.reset()
        AthenaReporter.reportLandingUrl(url.originalUrl, ad, true)
    }

    /**
     * Opens the ad's landing URL in the browser; false when the ad has none or no app takes it.
     * [newTask] starts it in a new task, which a context that is not an activity always does.
     */
    @JvmStatic
    fun openFallback(
        newTask: Boolean,
        context: Context,
        ad: AdsDTO,
        point: DownUpPointBean?,
        extras: Bundle?,
        seq: ArrayList<Int>?
    ): Boolean {
        return openInBrowser(context, ad, BaseLandingActivity.buildSplicedResult(point, ad), newTask || context !is Activity)
    }

    private fun openInBrowser(
        context: Context,
        ad: AdsDTO,
        url: BaseLandingActivity.SplicedResult,
        newTask: Boolean
    ): Boolean {
        if (TextUtils.isEmpty(url.splicedURL) || !startView(context, url.splicedURL, newTask)) {
            return false
        }
        CurrentAdClickInfo.reset()
        AthenaReporter.reportLandingUrl(url.originalUrl, ad, false)
        return true
    }

    /** Opens [url] in the browser, or in the app's own page when no app takes it. */
    @JvmStatic
    fun openUrl(context: Context, url: String?) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        val newTask = context !is Activity
        if (!startView(context, url, newTask)) {
            openInApp(context, url, url, newTask)
        }
    }

    /** A click on a landing page's ad: opens the ad's target, or the page's own URL without one. */
    @JvmStatic
    fun handleAdClick(context: Context, bean: WebPageBean?) {
        if (bean == null) {
            return
        }
        openUrl(context, if (TextUtils.isEmpty(bean.targetUrl)) bean.url else bean.targetUrl)
    }

    /**
     * Submits an ad's form: posts to [url], whose query holds the form's fields. [retryCount] is
     * how many tries came before; FormSubmitCallback tries again on failure up to three in all.
     */
    @JvmStatic
    fun submitForm(url: String?, retryCount: Int) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        val request = try {
            Request.Builder().url(url!!).post(FormBody.Builder().build()).build()
        } catch (e: IllegalArgumentException) {
            AdLogger.getInstance().w(TAG, "submitForm: bad url $url")
            return
        }
        CommonOkHttpClient.client().newCall(request).enqueue(FormSubmitCallback(retryCount, url))
    }

    private fun startView(context: Context, url: String?, newTask: Boolean): Boolean {
        return try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            AdLogger.getInstance().d(TAG, "no app opens $url")
            false
        } catch (e: SecurityException) {
            AdLogger.getInstance().w(TAG, "open $url failed: ${e.message}")
            false
        }
    }

    private fun openInApp(context: Context, url: String?, targetUrl: String?, newTask: Boolean) {
        val intent = Intent(context, OnlineLandingActivity::class.java)
        intent.putExtra(OnlineLandingActivity.EXTRA_URL, url)
        intent.putExtra(OnlineLandingActivity.EXTRA_TARGET_URL, targetUrl)
        intent.putExtra("ab_Test_Data", CustomTabsManager.abTestData)
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
