package com.cloud.hisavana.sdk

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.cloud.hisavana.sdk.common.athena.HomeScreenGuideReporter
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import com.cloud.sdk.commonutil.util.TaskExecutor

/**
 * Hears how the system's add-to-home-screen request for a mini app ended ([status]: -1 when no
 * request could be made, 2 when the shortcut was already pinned, else the request's own result):
 * the status goes out as the system popup's report, and the mini app the user chose is then opened
 * through its [deepLink].
 */
class ShortcutResultCallback(
    private val ad: AdsDTO,
    private val context: Context,
    private val deepLink: String?
) : (Int?) -> Unit {

    override fun invoke(status: Int?) {
        AdLogger.getInstance().d("MiniApp", "add homescreen result $status")
        TaskExecutor.execute(HomeScreenGuideReporter(ad, status ?: -1, 1))
        if (TextUtils.isEmpty(deepLink)) return
        try {
            val view = Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
            if (context !is Activity) view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(view)
        } catch (e: ActivityNotFoundException) {
            AdLogger.getInstance().e("MiniApp", "no app opens $deepLink")
        }
    }
}
