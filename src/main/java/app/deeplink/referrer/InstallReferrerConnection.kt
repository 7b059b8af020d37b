/*
 * Acts as a ServiceConnection in one of two modes, chosen by the constructor and stored in type.
 * In mode 0 it sends the bound service a request carrying a reply messenger and marks
 * MessengerConnectionState connected. In mode 1 it turns the binder into a c_2, stores it in the
 * b_2 client and reports setup to the listener; on disconnect it clears what it stored.
 */
package app.deeplink.referrer

import ad.a_2
import ad.c_2
import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import com.cloud.hisavana.sdk.common.http.listener.f_2
import com.transsion.fm.deeplink.helper.InstallReferrerListener
import f10.AbstractCollector
import n7.b_2

class InstallReferrerConnection : ServiceConnection {

    // 0: messenger binding, 1: install referrer binding
    private val type: Int

    // Reply messenger (type 0) or the referrer client (type 1)
    private val client: Any

    /**
     * Mode 0. The reply messenger is built on the main looper, so replies are handled on the main
     * thread.
     */
    constructor() {
        type = 0
        client = Messenger(f_2(Looper.getMainLooper(), 2))
    }

    /**
     * Mode 1: the listener is kept in playConnection until the service connects.
     */
    constructor(client: b_2, listener: InstallReferrerListener) {
        type = 1
        this.client = client
        this.playConnection = listener
    }

    // Remote messenger (type 0) or the setup listener (type 1)
    private var playConnection: Any? = null

    override fun onServiceConnected(name: ComponentName, service: IBinder?) {
        when (type) {
            0 -> {
                playConnection = Messenger(service)
                MessengerConnectionState.connected = true
                val message = Message.obtain()
                message.arg1 = 1
                val bundle = Bundle()
                bundle.putInt("msg_content", 2)
                message.data = bundle
                // replyTo gives the remote side a messenger to answer on.
                message.replyTo = client as Messenger
                // A failed send is only printed, and connected stays true.
                try {
                    (playConnection as Messenger?)!!.send(message)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                AbstractCollector.logInfo("Install Referrer service connected.")

                // A same-process binder yields its own c_2; any other binder is wrapped in a_2. A
                // null binder leaves referrerService null.
                val referrerService: c_2? = service?.let {
                    val localInterface =
                        it.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService")
                    (localInterface as? c_2) ?: a_2(it)
                }

                // 更新 client
                val referrerClient = client as b_2
                referrerClient.c = referrerService
                // The client's a field is set to 2 here and reset to 0 on disconnect.
                referrerClient.a = 2

                // 报告连接结果
                (playConnection as InstallReferrerListener).onInstallReferrerSetupFinished(0)
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        when (type) {
            0 -> {
                playConnection = null
            }
            else -> {
                AbstractCollector.logWarning("Install Referrer service disconnected.")

                // 更新 client
                val referrerClient = client as b_2
                referrerClient.c = null
                referrerClient.a = 0
            }
        }
    }
}
