/*
 * Drives the user-center screen: it fetches the profile, posts profile updates, builds the
 * overflow menu and logs out. updateAccountInfo shows a loading dialog on the first load, when
 * account is null, and skips the connectivity check. Once an account is loaded, it refreshes
 * without a dialog and only when a usable network transport exists. Profile updates are encrypted
 * with a fresh key set stored on UserCenterAvatarCallback.
 */
package account.profile

import model.AccountModel
import handler.TaskHandler
import cloudconfig.CloudConfigModel
import action.ActionHandler
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_VPN
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import app.crypto.CryptoKeyStore
import app.network.NetRequestSender
import app.playback2.PlayerAdapter
import app.security.ImageHelper
import app.support.AppLogUtils
import androidx.dynamicanimation.animation.MultiRoleBase
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.center.view.UserCenterActivity
import com.transsion.xuanniao.account.model.data.AccountRes
import com.transsion.xuanniao.account.model.data.CommReq
import com.transsion.xuanniao.account.model.data.OptionItem

class UserCenterPresenter(type: Int, flag: Boolean) : MultiRoleBase(type, flag) {
    @JvmField
    var account: AccountRes? = null
    /**
     * When non-null, buildMenuOptions returns the logout option; when null, it returns no menu.
     */
    var logoutMenu: PlayerAdapter? = null
    lateinit var userModel: app.media3.ImageHelper
    lateinit var apiClient: ImageHelper
    lateinit var imageHolder: AppLogUtils
    /**
     * Written by UserCenterAvatarCallback2 from the avatar reply.
     */
    @JvmField
    var avatarUrl: String? = null

    /** The models and handlers UserCenterActivity pairs with the presenter; configModel is made on first use. */
    @JvmField
    var message: String? = null
    @JvmField
    var accountModel: AccountModel? = null
    @JvmField
    var taskHandler: TaskHandler? = null
    @JvmField
    var actionHandler: ActionHandler? = null
    @JvmField
    var configModel: CloudConfigModel? = null

    val activity: UserCenterActivity
        get() = b as UserCenterActivity

    /**
     * Builds a new list on each call, with one item of option type 1 labelled with the logout
     * string.
     */
    fun buildMenuOptions(): ArrayList<OptionItem>? {
        if (logoutMenu != null) {
            val context: Context = activity
            val options = ArrayList<OptionItem>()
            val item = OptionItem()
            item.optionType = 1
            item.optionName = context.getString(R.string.xn_logout)
            options.add(item)
            return options
        }
        return null
    }

    /**
     * First load (account null): the dialog is shown and the request is attempted whatever the
     * connectivity. Refresh: the call returns quietly, with no dialog to dismiss, when there is no
     * manager, no active network, no capabilities, none of the four transports, or an exception.
     */
    fun updateAccountInfo(event: String?) {
        if (account == null) {
            activity.showDialog(activity.getString(R.string.xn_loading))
        } else {
            val cm: ConnectivityManager? =
                activity.applicationContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (cm == null) {
                return
            }
            try {
                val network = cm.activeNetwork
                if (network == null) {
                    return
                }
                val capabilities = cm.getNetworkCapabilities(network);
                if (capabilities == null) {
                    return
                }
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
        }
        try {
            // The event value is passed as both of the callback's last two arguments.
            ImageHelper.requestProfileCrypt(
                activity,
                UserCenterAccountCallback(this, activity, event, event))
        } catch (e: Exception) {
            e.printStackTrace()
            activity.dismissDialog()
            activity.showToast(activity.getString(R.string.xn_net_unavailable))
        }
    }

    /**
     * Returns without doing anything when b is null. data, even when null, goes unchanged to both
     * CommReq.generateReq and the callback.
     */
    fun updateProfile(data: HashMap<String?, Any?>?, url: String?, includeAvatar: Boolean) {
        if (b == null) {
            return
        }
        try {
            val callback = UserCenterAvatarCallback(this, activity, data)
            // Keys are stored on the callback before generateReq uses them, so the request and its
            // callback share one set.
            callback.cryptoKeys = CryptoKeyStore.instance.newKeys()
            NetRequestSender(activity)
                .postJson("/sdk/account/update-profile-crypt", CommReq.generateReq(
                    activity, callback.cryptoKeys,
                    data
                ),
                    callback)
        } catch (e: Exception) {
            e.printStackTrace()
            activity.dismissDialog()
            activity.showToast(activity.getString(R.string.xn_net_unavailable))
        }
    }

    /**
     * With ignoreNet true, the activity logs out locally and no server call is made. Otherwise a
     * dialog is shown, a GET is sent to the logout endpoint, and the reply goes to
     * UserCenterDeleteCallback.
     */
    fun logout(ignoreNet: Boolean) {
        if (ignoreNet) {
            activity.logout()
        } else {
            activity.showDialog(activity.getString(R.string.xn_logout_now))
            NetRequestSender(activity)
                .getWithQuery("/sdk/login/logout", null, UserCenterDeleteCallback(this, activity))
        }
    }
}
