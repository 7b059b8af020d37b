/*
 * Runs NationalInformationManager calls on the IO dispatcher so callers on the main thread only
 * suspend. It also shows or hides an ad-tag view based on the global scene config.
 */
package com.transsion.ad.strategy

import android.app.Application
import android.view.View
import com.transsion.ad.scene.NonAdSceneConfigCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object NationalInformationUtils {

    fun updateAdTagVisibility(adTagView: View) {
        // The tag stays hidden unless showAdTag is exactly true. A missing config, a missing key
        // or a thrown exception all hide it.
        val showAdTag = runCatching {
            val json =
                NonAdSceneConfigCache.getSceneConfig("GlobConfigScene")
            json?.get("showAdTag")?.asBoolean == true
        }.getOrDefault(false)

        if (showAdTag) {
            adTagView.visibility = View.VISIBLE
        } else {
            adTagView.visibility = View.GONE
        }
    }

    /**
     * The return type is inferred from the manager's method.
     */
    suspend fun getAllNationalInformationList() = withContext(Dispatchers.IO) {
        NationalInformationManager.getAllNationalInformationList()
    }

    suspend fun getNationalInformation(mcc: String) = withContext(Dispatchers.IO) {
        NationalInformationManager.getNationalInformation(mcc)
    }

    suspend fun initLocalMcc(application: Application) {
        withContext(Dispatchers.IO) {
            NationalInformationManager.initLocalMcc(application)
        }
    }
}
