/*
 * Reacts to each network connection. It marks the shared ConnectionState as connected, asks for
 * configuration if that has not been requested yet, and resumes download tasks once the registered
 * audio service reports it is initialized. The work runs in a coroutine on the IO dispatcher, so
 * the listener callback returns at once.
 */
package com.transsion.base.project.worker

import android.net.Network
import android.net.NetworkCapabilities
import voiceapi.AudioService
import com.transsion.base.ServiceLocator
import com.transsion.base.download.BaseDownloadManager
import com.transsion.fm.download.JalvaRelManager
import net.ixrino.NetworkListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.support.AppLogUtils.Companion.logError
import app.appconfig.ConnectionState

class ConnectivityCallback : NetworkListener {
    override fun onConnected(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        // A new scope is created on every call and not kept, so jobs launched here cannot be
        // cancelled from this class.
        CoroutineScope(Dispatchers.IO).launch {
            logError("AppInit", "RequestConfig onConnected...", false)
            ConnectionState.connected = true
            // The request is skipped whenever hasRequested is already true; connected is set first
            // either way.
            if (!ConnectionState.hasRequested) {
                ConnectionState.requestConfig(ConnectionState.context)
            }
            ServiceLocator.get(AudioService::class.java)?.let {
                // This cast throws inside the coroutine if the registered AudioService is not a
                // JalvaRelManager.
                if ((it as JalvaRelManager).isInitialized()) {
                    BaseDownloadManager.recoveryDownloadTask()
                }
            }
        }
    }

}
