/*
 * Handles the result code of an earlier try at opening an ad's landing page in a custom tab. Code
 * 0 means it opened, so only the success is reported. Any other code is stored in
 * CustomTabsManager and the extras, then picks a path. 7008 and 7009 try
 * AdClickHandler.openFallback; 7010-7012 and 7014 go straight to OnlineLandingActivity; every
 * other code tries launching a Chrome custom tab directly. Any path that neither succeeds nor has
 * a handled fallback ends at OnlineLandingActivity.
 */
package com.cloud.hisavana.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.browser.customtabs.CustomTabsIntent
import com.cloud.hisavana.sdk.common.activity.BaseLandingActivity
import com.cloud.hisavana.sdk.common.activity.OnlineLandingActivity
import com.cloud.hisavana.sdk.common.athena.AthenaReporter
import com.cloud.hisavana.sdk.common.athena.AthenaReporter2
import com.cloud.hisavana.sdk.common.tracking.DownUpPointBean
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import com.cloud.tornetra.sdk.AdActivityManager
import java.lang.ref.WeakReference

class CustomTabLaunchAction(
    private val extras: Bundle?,
    private val seq: ArrayList<Int>?,
    private val ad: AdsDTO,
    private val context: Context,
    private val downUpPoint: DownUpPointBean?,
    private val intentExtras: Bundle,
    private val withFlag: Boolean
) : Function1<Int, Any?> {
    override fun invoke(code: Int): Any? {
        if (code == 0) {
            // Reporting needs both extras and seq. With either null, the open still counts as done
            // but nothing is reported.
            if (extras != null && seq != null) {
                extras.putInt("s_click_open_page_result", 19)
                AthenaReporter2.report(0, ad, extras, seq)
            }
            AdLogger.getInstance().d("PlatformUtil", "Start online page with custom tabs")
            return null
        }

        CustomTabsManager.lastResult = code
        CustomTabsManager.recordResult(code)
        extras?.putInt("s_click_ct_f_r", code)

        if (code == 7009 || code == 7008) {
            if (AdClickHandler.openFallback(false, context, ad, downUpPoint, extras, seq)) {
                return null
            }
        } else if (code != 7010 && code != 7011 && code != 7012 && code != 7014) {
            // Step 23 is added before the launch attempt, so a failed attempt leaves it in seq,
            // followed by 20 if the landing activity is used.
            seq?.add(23)
            val failCode = try {
                // 非 Activity 时优先使用当前 Activity，两者都没有时才需要 NEW_TASK
                val currentActivity = if (context is Activity) null else AdActivityManager.activityStack.topActivityRef?.get()
                val activityContext = currentActivity ?: context
                val needNewTask = context !is Activity && currentActivity == null
                try {
                    // Errors in these optional setup calls are swallowed so they cannot stop the
                    // launch.
                    CustomTabsManager.adReference = WeakReference(ad)
                } catch (e: Throwable) {
                }
                val builder = CustomTabsIntent.Builder()
                try {
                    builder.setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                } catch (e: Throwable) {
                }
                builder.setUrlBarHidingEnabled(true)
                val i = builder.build()
                val j = i.intent
                // For example, an Application context with no tracked top activity launches from
                // itself with NEW_TASK, while an Activity context never gets the flag.
                if (needNewTask) {
                    j.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                // Pinning the package makes the launch fail when Chrome is not installed;
                // launchUrl then throws, which becomes failure code 7013.
                j.setPackage("com.android.chrome")
                j.putExtra(CustomTabsIntent.EXTRA_TITLE_VISIBILITY_STATE, true)
                j.putExtra("androidx.browser.customtabs.extra.ACTIVITY_SIDE_SHEET_ENABLE_MAXIMIZATION", false)
                j.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_DOWNLOAD_BUTTON", true)
                j.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_STAR_BUTTON", true)
                CustomTabsManager.openedCode = 23
                val url = BaseLandingActivity.buildSplicedResult(downUpPoint, ad)
                // A missing spliced URL becomes an empty string, so launchUrl is still called.
                val data = url.splicedURL ?: ""
                val original = url.originalUrl ?: ""
                i.launchUrl(activityContext, Uri.parse(data))
                CurrentAdClickInfo.reset()
                AthenaReporter.reportLandingUrl(original, ad, false)
                0
            } catch (e: Exception) {
                Log.w("CustomTabsManager", "launchUrl failed,error: " + Log.getStackTraceString(e))
                7013
            }

            // 0 means launchUrl returned without throwing; 7013 is the only other value failCode
            // can hold.
            if (failCode == 0) {
                if (extras != null && seq != null) {
                    extras.putInt("s_click_open_page_result", 23)
                    AthenaReporter2.report(0, ad, extras, seq)
                }
                AdLogger.getInstance().d("PlatformUtil", "Start online page with custom tabs")
                return null
            }

            extras?.putInt("s_click_ct_ns_f_r", failCode)
            if (AdClickHandler.openFallback(false, context, ad, downUpPoint, extras, seq)) {
                return null
            }
        }

        // Last resort for every path that did not return. It opens the in-app landing page with
        // the caller's extras, and adds NEW_TASK only when withFlag is set.
        val openIntent = Intent(context, OnlineLandingActivity::class.java)
        if (extras != null && seq != null) {
            seq.add(20)
            extras.putInt("s_click_open_page_result", 20)
            AthenaReporter2.report(0, ad, extras, seq)
        }
        openIntent.putExtra("ab_Test_Data", CustomTabsManager.abTestData)
        openIntent.putExtras(intentExtras)
        if (withFlag) {
            openIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(openIntent)
        return null
    }
}
