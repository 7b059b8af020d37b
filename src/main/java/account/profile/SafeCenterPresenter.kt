/*
 * Backs the security-center screen. It reports the username, tells whether the account has an
 * email or phone, and loads the contact list. loadContacts sends its request only when the active
 * network has Wi-Fi, cellular, VPN or Ethernet transport. Otherwise it returns quietly, with no
 * dialog or toast. The reply goes to SafeCenterContactsCallback.
 */
package account.profile

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_VPN
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.text.TextUtils
import androidx.dynamicanimation.animation.MultiRoleBase
import app.network.NetRequestSender
import app.sdk.SdkHelper
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.center.view.SafeCenterActivity
import com.transsion.xuanniao.account.model.data.AccountRes
import com.transsion.xuanniao.account.model.data.EmergencyListRes

class SafeCenterPresenter(type: Int, flag: Boolean) : MultiRoleBase(type, flag) {
    @JvmField
    var account: AccountRes? = null
    @JvmField
    var emergency: EmergencyListRes.Emergency? = null
    lateinit var contactApi: SdkHelper

    val activity: SafeCenterActivity
        get() = b as SafeCenterActivity

    /**
     * Returns "" when no account is loaded. The account's own username may still be null.
     */
    fun getUsername(): String? {
        val account = this.account
        return if (account != null) {
            account.username
        } else ""
    }

    /**
     * Every early return happens before the dialog is shown, so a skipped request never leaves a
     * dialog open.
     */
    fun loadContacts() {
        val cm: ConnectivityManager? =
            activity.applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (cm == null) {
            return
        }
        // Any exception from the connectivity queries, such as a SecurityException when the
        // network-state permission is missing, ends the call quietly.
        try {
            val network = cm.activeNetwork
            if (network == null) {
                return
            }
            val capabilities = cm.getNetworkCapabilities(network);
            if (capabilities == null) {
                return
            }
            // A network whose only transport is, for example, Bluetooth fails this check and
            // nothing is sent.
            if (!capabilities.hasTransport(TRANSPORT_WIFI)
                && !capabilities.hasTransport(TRANSPORT_CELLULAR)
                && !capabilities.hasTransport(TRANSPORT_VPN)
                && !capabilities.hasTransport(TRANSPORT_ETHERNET)
            ) {
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        activity.showDialog(activity.getString(R.string.xn_loading))
        NetRequestSender(activity)
            .getWithQuery("/app/contact/list", null, SafeCenterContactsCallback(this, activity))
    }

    /**
     * False when no account is loaded. True when either the email or the phone is non-empty.
     */
    fun hasContactInfo(): Boolean {
        val account = this.account
        return account != null && (!TextUtils.isEmpty(account.email)
                || !TextUtils.isEmpty(account.phone))
    }
}
