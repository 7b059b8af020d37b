/*
 * Turns an install referrer setup result into a report: launchSetupFinished runs
 * onInstallReferrerSetupFinished on an IO coroutine, which hands the referrer string or the
 * response code to InstallReferrerStore.reportError along with reportAction, then ends the client
 * connection.
 */
package com.transsion.fm.deeplink.helper

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.transsion.fm.deeplink.api.InstallReferrerBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun onInstallReferrerSetupFinished(
    responseCode: Int,
    context: Context,
    referrerClient: InstallReferrerClient,
    reportAction: (InstallReferrerBean) -> Unit
) {
    try {
        // Code 0 is InstallReferrerResponse.OK, and only then are referrer details read.
        if (responseCode == 0) {
            val installReferrer = referrerClient.installReferrer.installReferrer ?: "unknown"
            InstallReferrerStore.reportError(context, installReferrer, referrerClient.installReferrer, reportAction)
            return
        }

        // Any other code, such as 2, is reported as the string "2" with no details.
        InstallReferrerStore.reportError(context, responseCode.toString(), null, reportAction)
    } catch (e: Exception) {
        e.printStackTrace()
        InstallReferrerStore.reportError(context, "unknown err", null, reportAction)
    } finally {
        try {
            // Runs on every path, and a failure to close is swallowed so it cannot replace the
            // report.
            referrerClient.endConnection()
        } catch (_: Exception) {
        }
    }
}

/**
 * Handles the setup result in a new IO scope that nothing keeps, so nothing cancels the work (the
 * Java setup listener's entry point).
 */
fun launchSetupFinished(
    responseCode: Int,
    context: Context,
    referrerClient: InstallReferrerClient,
    reportAction: (InstallReferrerBean) -> Unit
) {
    CoroutineScope(Dispatchers.IO).launch {
        onInstallReferrerSetupFinished(responseCode, context, referrerClient, reportAction)
    }
}
