/*
 * Collects the address editor's inputs into an AddAddressReq and posts it, encrypted, to the
 * new-address endpoint. It reports progress and failure through EditAddressActivity. buildRequest
 * reads the activity's input fields and combines them with the country, countryCode and label held
 * on the presenter. The phone number is prefixed with a dial code that getCountryCode looks up
 * once and keeps in cachedCountryCode, a cache that getDialCode shares. submit shows a loading
 * dialog before sending and hands the reply to EditAddressSaveCallback.
 */
package account.profile

import service.AddressService
import android.text.TextUtils
import android.widget.Switch
import androidx.dynamicanimation.animation.MultiRoleBase
import app.crypto.CryptoKeyStore
import app.network.NetRequestSender
import app.util3.AppUtils
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.center.view.EditAddressActivity
import com.transsion.xuanniao.account.model.data.AddAddressReq
import com.transsion.xuanniao.account.model.data.AddressesListRes
import com.transsion.xuanniao.account.model.data.CommReq
import com.transsion.xuanniao.account.model.data.CountryData

class AddressEditPresenter(type: Int, flag: Boolean) : MultiRoleBase(type, flag) {
    @JvmField
    var address: AddressesListRes.Address? = null
    lateinit var addressApi: AppUtils

    /** The editor's model, set by EditAddressActivity. */
    @JvmField
    var service: AddressService? = null
    @JvmField
    var regionName: String? = null
    @JvmField
    var country: String? = null
    @JvmField
    var countryCode: String? = null
    @JvmField
    var selectedIndex = 0
    @JvmField
    var label: String? = null
    @JvmField
    var countryData: CountryData? = null
    @JvmField
    var cachedCountryCode: String? = null

    /**
     * Builds the request with a null id. If creating the callback or sending throws, the loading
     * dialog is dismissed and a net-unavailable toast is shown instead.
     */
    fun submit() {
        activity.showDialog(activity.getString(R.string.xn_loading))
        val addReq = buildRequest(null)
        try {
            val callback = EditAddressSaveCallback(this, activity)
            // The fresh key set is stored on the callback before CommReq.generateReq uses it, so
            // the request and its callback share one set of keys.
            callback.cryptoKeys = CryptoKeyStore.instance.newKeys()
            NetRequestSender(activity).postJson(
                "/app/address/new-crypt", CommReq.generateReq(
                    activity, callback.cryptoKeys, addReq
                ),
                callback)
        } catch (e: Exception) {
            e.printStackTrace()
            activity.dismissDialog()
            activity.showToast(activity.getString(R.string.xn_net_unavailable))
        }
    }

    /**
     * Casting b throws if b is null or is not an EditAddressActivity.
     */
    val activity: EditAddressActivity
        get() = b as EditAddressActivity

    /**
     * 根据UI输入生成请求
     */
    fun buildRequest(id: String?): AddAddressReq {
        val addReq = AddAddressReq()
        addReq.id = id
        addReq.userName = activity.contactInput.text
        addReq.label = getLabel()
        addReq.address = activity.addressDetailInput.text
        // Uses the bare code with no plus sign. For example, code "234" and input "8012345678"
        // give "234-8012345678".
        addReq.phone = "${activity.presenter.getCountryCode()}-${activity.phoneInput.text}"
        addReq.country = country
        addReq.countryCode = countryCode
        addReq.province = activity.provinceInput.text
        addReq.district = activity.districtInput.text
        addReq.postalCode = activity.postcodeInput.text
        addReq.defaultFlag = activity.findViewById<Switch>(R.id.defaultSwitch).isChecked
        return addReq
    }

    /**
     * Turns both a null label and an empty label into "".
     */
    fun getLabel(): String? {
        return if (TextUtils.isEmpty(label)) {
            ""
        } else {
            label
        }
    }

    /**
     * The lookup runs only while the cache is null or empty. After it stores a value, later
     * changes to countryData are not picked up. A null countryData passes a null list to the
     * lookup.
     */
    fun getCountryCode(): String? {
        if (TextUtils.isEmpty(cachedCountryCode)) {
            cachedCountryCode = CountryData.getCountryCode(activity, countryData?.countries)
        }
        return cachedCountryCode
    }

    /**
     * A null or empty cached code is returned unchanged. Otherwise a plus sign is added, so "234"
     * becomes "+234".
     */
    fun getDialCode(): String? {
        if (TextUtils.isEmpty(cachedCountryCode)) {
            cachedCountryCode = CountryData.getCountryCode(activity, countryData?.countries)
        }
        if (TextUtils.isEmpty(cachedCountryCode)) {
            return cachedCountryCode
        }
        return "+$cachedCountryCode"
    }
}
