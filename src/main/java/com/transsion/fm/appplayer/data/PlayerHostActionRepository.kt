/*
 * Deletes a sound through the player API and reduces the outcome to a Boolean. The result is true
 * only when the response code is "0", and false for any other code or thrown error; each outcome
 * is logged. Cancellation is the one error passed upward.
 */
package com.transsion.fm.appplayer.data

import android.text.TextUtils

import com.transsion.fm.player.api.DeleteSoundRequest
import com.transsion.fm.player.api.PlayerApi
import com.transsion.fm.player.api.deleteSound

import config.CategoryConstants

import ads.util.ServiceLocator

import app.support.AppLogUtils

import kotlin.coroutines.cancellation.CancellationException

internal class PlayerHostActionRepository {
    /**
     * Looked up on first use, so creating the repository does not touch the service provider.
     */
    private val api by lazy {
        ServiceLocator.serviceProvider().getService(PlayerApi::class.java)
    }

    suspend fun deleteSound(soundId: String?): Boolean {
        return try {
            val request = DeleteSoundRequest(soundId.orEmpty())
            // Fall back to the default host when none has been set yet
            if (TextUtils.isEmpty(CategoryConstants.host)) {
                // This writes the shared CategoryConstants.host, so later requests made elsewhere
                // also see the default host.
                CategoryConstants.host = CategoryConstants.defaultHost.value
            }
            val dto = api.deleteSound(CategoryConstants.host, request)
            // A null code, or any code other than "0", counts as failure.
            val result= dto.code== "0"
            if (!result){
                AppLogUtils.logWarning(TAG,"deleteSound failed, code=${dto.code}, msg=${dto.msg}", false)
            }else{
                AppLogUtils.logError(TAG,"deleteSound success soundId=$soundId", false)
            }
            result

        } catch (t: Throwable) {
            // Rethrowing keeps coroutine cancellation working. Swallowing it would turn a
            // cancelled caller into a plain false result.
            if (t is CancellationException) throw t
            AppLogUtils.logWarning(TAG,"deleteSound exception soundId=$soundId, msg=${t.message}", false)
            false
        }
    }

    companion object {
        private const val TAG = "PlayerHostActionRepository"

    }
}
