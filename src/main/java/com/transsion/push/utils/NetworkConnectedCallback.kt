/*
 * Turns every network capability change reported to this listener into a message pull through
 * NotificationHelper, tagged with the network-connected trigger source, without inspecting the
 * network or its capabilities.
 */
package com.transsion.push.utils

import android.content.Context
import android.net.Network
import android.net.NetworkCapabilities
import com.transsion.fm.push.api.TriggerSource
import net.ixrino.NetworkListener

class NetworkConnectedCallback(val context:Context) : NetworkListener {
    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        val msgConfig = NotificationHelper.msgConfig
        NotificationHelper.pullMessages(
            context,
            TriggerSource.NETWORK_CONNECTED
        )
    }
}
