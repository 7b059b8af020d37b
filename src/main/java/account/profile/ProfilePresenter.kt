/*
 * Drives the personal-info screen by sending profile requests and showing progress and errors on
 * the activity. Most update methods share one flow: show a loading dialog, put one field in a map,
 * create fresh crypto keys, post the map with CommReq.generateReq to the profile-update endpoint,
 * and hand the result to a per-field callback built with this presenter and the activity. The
 * activity is reached by casting b, so every method that uses it needs b to hold a
 * PersonInfoActivity. When sending throws, the dialog is dismissed and a network-unavailable toast
 * is shown, though some methods first require g() to return true.
 */
package account.profile

import store.ProfileStore
import repository.AccountRepository
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import ads.util.AccountHolder
import androidx.dynamicanimation.animation.MultiRoleBase
import app.network.NetRequestSender
import app.security.ImageHelper
import app.util3.AppUtils
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.center.view.PersonInfoActivity
import com.transsion.xuanniao.account.model.data.AccountRes
import com.transsion.xuanniao.account.model.data.AddressesListRes
import com.transsion.xuanniao.account.model.data.CommReq
import com.transsion.xuanniao.account.model.data.CountryData

/**
 * type and enabled are passed unchanged to MultiRoleBase.
 */
class PersonInfoPresenter(type: Int, enabled: Boolean) : MultiRoleBase(type, enabled) {

    /**
     * Null until a profile is held. loadProfile uses that null to choose between a first load
     * behind a loading dialog and a quiet refresh that needs a usable network.
     */
    @JvmField
    var accountRes: AccountRes? = null
    @JvmField
    var country: CountryData? = null
    @JvmField
    var countries: ArrayList<AddressesListRes.Address>? = null
    @JvmField
    var fullName: String? = null
    @JvmField
    var signature: String? = null
    @JvmField
    var birthday: String? = null
    @JvmField
    var username: String? = null
    @JvmField
    var avatarUrl: String? = null
    var userInfoApi: ImageHelper? = null
    var profileUploader: AppUtils? = null

    /** The screen's model pairing and input, set by PersonInfoActivity as it builds the presenter. */
    @JvmField
    var inputValue: String? = null
    @JvmField
    var profileStore: ProfileStore? = null
    @JvmField
    var model: AccountRepository? = null

    /**
     * Casts b on every read, so any use fails with an exception if b is null or is not a
     * PersonInfoActivity.
     */
    val activity: PersonInfoActivity
        get() = b as PersonInfoActivity

    /**
     * 更新账号信息
     */
    fun loadProfile(age: String?) {
        // The network is only checked when a profile is already held. With accountRes null,
        // isAvailable is simply false and unused, so a first load is never skipped for being
        // offline.
        val isAvailable = if (accountRes != null) {
            val connectivityManager =
                activity.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (connectivityManager != null) {
                // Any exception from the connectivity queries counts as offline instead of
                // escaping loadProfile.
                try {
                    val network = connectivityManager.activeNetwork
                    if (network != null) {
                        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                        // A network counts as usable if it carries Wi-Fi, cellular, Ethernet or
                        // VPN transport. Any other transport, or missing capabilities, gives
                        // false.
                        networkCapabilities != null && (
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                        )
                    } else {
                        false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            } else {
                false
            }
        } else {
            false
        }
        // For example, if accountRes is set and there is no active network, the method returns
        // with no dialog, toast or request. If accountRes is null, the dialog is shown and the
        // request is sent whatever the network state.
        if (accountRes != null) {
            if (!isAvailable) {
                return
            }
        } else {
            activity.showDialog(activity.getString(R.string.xn_loading))
        }
        try {
            // The callback receives this presenter and the activity, which is how the response can
            // reach the fields above and the screen.
            val accountInfoCallback = AccountInfoCallback(this, activity)
            ImageHelper.requestProfileCrypt(activity, accountInfoCallback)
        }catch (e:Exception){
            e.printStackTrace()
            activity.dismissDialog()
            activity.showToast(activity.getString(R.string.xn_net_unavailable))
        }
    }

    fun updateFullName(name: String?) {
        activity.showDialog(activity.getString(R.string.xn_loading))
        // Only this key is sent, so the request changes fullName alone. A null name is still put
        // in the map.
        val map = HashMap<String,Any?>()
        map["fullName"] = name
        try {
            val fullNameCallback = FullNameCallback(this, activity,name)
            // Keys are created for each request and stored on the callback before posting, so the
            // callback holds the same keys that CommReq.generateReq used to build this request.
            val cryptoKeys = AccountHolder.CryptoKeyProvider.createKeys()
            fullNameCallback.cryptoKeys = cryptoKeys
            NetRequestSender(activity).postJson(
                "/sdk/account/update-profile-crypt",
                CommReq.generateReq( activity,cryptoKeys, map),
                fullNameCallback
            )
        }catch (e:Exception){
            e.printStackTrace()
            // The dismissal and toast run only when g() returns true. Otherwise the catch returns
            // with the loading dialog still shown.
            if (!g()) return
            activity.dismissDialog()
            activity.showToast(activity.getString(R.string.xn_net_unavailable))
        }
    }

    /**
     * Same flow as updateFullName, using the signature key.
     */
    fun updateSignature(signature: String?) {
        activity.showDialog(activity.getString(R.string.xn_loading))
        val map = HashMap<String,Any?>()
        map["signature"] = signature
        try {
            val signatureCallback = SignatureCallback(this, activity,signature)
            val cryptoKeys = AccountHolder.CryptoKeyProvider.createKeys()
            signatureCallback.cryptoKeys = cryptoKeys
            NetRequestSender(activity).postJson(
                "/sdk/account/update-profile-crypt",
                CommReq.generateReq( activity,cryptoKeys, map),
                signatureCallback
            )
        }catch (e:Exception){
            e.printStackTrace()
            if (!g()) return
            activity.dismissDialog()
            activity.showToast(activity.getString(R.string.xn_net_unavailable))
        }
    }

    /**
     * Same flow as updateFullName, using the birthday key.
     */
    fun updateBirthday(birthday: String?) {
        activity.showDialog(activity.getString(R.string.xn_loading))
        val map = HashMap<String,Any?>()
        map["birthday"] = birthday
        try {
            val birthCallback = BirthdayCallback(this, activity, birthday)
            val cryptoKeys = AccountHolder.CryptoKeyProvider.createKeys()
            birthCallback.cryptoKeys = cryptoKeys
            NetRequestSender(activity).postJson(
                "/sdk/account/update-profile-crypt",
                CommReq.generateReq( activity,cryptoKeys, map),
                birthCallback
            )
        }catch (e:Exception){
            e.printStackTrace()
            if (!g()) return
            activity.dismissDialog()
            activity.showToast(activity.getString(R.string.xn_net_unavailable))
        }
    }

    fun updateGender(gender: Int) {
        activity.showDialog(activity.getString(R.string.xn_loading))
        val map = HashMap<String,Any?>()
        // Gender goes into the map as an Int, while the other single-field updates send strings.
        map["gender"] = gender
        try {
            val genderCallback = GenderCallback(this, activity,gender)
            val cryptoKeys = AccountHolder.CryptoKeyProvider.createKeys()
            genderCallback.cryptoKeys = cryptoKeys
            NetRequestSender(activity).postJson(
                "/sdk/account/update-profile-crypt",
                CommReq.generateReq( activity,cryptoKeys, map),
                genderCallback
            )
        }catch (e:Exception){
            e.printStackTrace()
            if (!g()) return
            activity.dismissDialog()
            activity.showToast(activity.getString(R.string.xn_net_unavailable))
        }
    }

    /**
     * Takes no argument and sends the username property as it is now, so callers must set username
     * first. The map is posted as plain JSON to the username-change endpoint, with no crypto keys
     * and no try block, so an exception from sending reaches the caller with the dialog still up.
     */
    fun updateUsername() {
        activity.showDialog(activity.getString(R.string.xn_loading))
        val usernameCallback = UsernameCallback(this, activity)
        val newUsername = this@PersonInfoPresenter.username
        val data = HashMap<String, Any?>()
        data["username"] = newUsername
        NetRequestSender(activity).postJson("/sdk/account/username-change",data,usernameCallback)
    }

    /**
     * Sends a caller-built map in one request. type is passed to the callback in two argument
     * positions, along with data and forceRefresh.
     */
    fun updateProfileFields(data: HashMap<String, Any>?, type: String?, forceRefresh: Boolean) {
        // Returns before touching activity when b is null, so no dialog or request happens.
        if (b == null) return
        // The loading dialog appears only for a forced refresh. The failure path still dismisses
        // the dialog and shows the toast either way.
        if (forceRefresh) {
            activity.showDialog(activity.getString(R.string.xn_loading))
        }
        try {
            val addressesCallback = ProfileUpdateCallback( this, activity, type, data, type,forceRefresh)
            val cryptoKeys = AccountHolder.CryptoKeyProvider.createKeys()
            addressesCallback.cryptoKeys = cryptoKeys
            NetRequestSender(activity).postJson(
                "/sdk/account/update-profile-crypt",
                CommReq.generateReq( activity,cryptoKeys, data),
                addressesCallback
            )
        }catch (e:Exception){
            e.printStackTrace()
            activity.dismissDialog()
            activity.showToast(activity.getString(R.string.xn_net_unavailable))
        }
    }

    fun updateCountry(countryId: Long?) {
        activity.showDialog(activity.getString(R.string.xn_loading))
        // countryId goes both into the callback and into ImageHelper.requestAvatarUrl. There is no
        // try block, so an exception from the request reaches the caller with the dialog showing.
        val countryCallback = PersonInfoAvatarCallback(this, activity,countryId)
        ImageHelper.requestAvatarUrl(activity, countryId, countryCallback)
    }

    /**
     * 更新地址列表
     */
    fun uploadAvatar(){
        // Unlike loadProfile, the network is checked every time. Offline, the method returns
        // quietly with no dialog or toast.
        val connectivityManager =
            activity.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val isAvailable = if (connectivityManager != null) {
            try {
                val network = connectivityManager.activeNetwork
                if (network != null) {
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                    networkCapabilities != null && (
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    )
                } else {
                    false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        } else {
            false
        }
        if (!isAvailable) {
            return
        }
        // No loading dialog is shown before this request, although the failure path dismisses one
        // and shows the network-unavailable toast.
        try {
            val addressesCallback = AddressesCallback(this, activity)
            AppUtils.requestAddressList(activity, addressesCallback)
        }catch (e:Exception){
            e.printStackTrace()
            activity.dismissDialog()
            activity.showToast(activity.getString(R.string.xn_net_unavailable))
        }
    }

}
