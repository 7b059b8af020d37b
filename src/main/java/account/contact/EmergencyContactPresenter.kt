package account.contact

import account.verify.callingCode
import account.verify.plusCallingCode
import androidx.dynamicanimation.animation.BaseHolder
import app.network.NetRequestSender
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.bind.contact.view.BindingEmergencyContactActivity
import com.transsion.xuanniao.account.model.data.CountryData
import com.transsion.xuanniao.account.model.data.EmergencyListRes

/**
 * Drives the emergency-contact editor (BindingEmergencyContactActivity, held in [b] while it is
 * open): the contact being edited, the calling code of its phone, picking a contact from the
 * phone book and saving the contact on the account.
 */
class EmergencyContactPresenter(kind: Int, flag: Boolean) : BaseHolder(kind, flag) {

    /** The contact being changed; null for a new one. */
    @JvmField var emergency: EmergencyListRes.Emergency? = null
    /** The calling code picked in the country list (or split off the contact's phone). */
    @JvmField var countryCode: String? = null
    @JvmField var countryName: String? = null
    @JvmField var countryData: CountryData? = null

    fun getView(): BindingEmergencyContactActivity = b as BindingEmergencyContactActivity

    fun getActivity(): BindingEmergencyContactActivity = getView()

    fun isViewActive(): Boolean = b != null

    fun getCountryCode(): String = callingCode(b as BindingEmergencyContactActivity?, countryCode, countryData)

    fun getFormattedCountryCode(): String = plusCallingCode(getCountryCode())

    /** The calling code as the phone field shows it. */
    fun getCountryCodeDisplay(): String = getFormattedCountryCode()

    /** Whether the phone book may be read; asks for the permission (or explains it) when not. */
    fun canSelect(): Boolean = getView().resultDispatcher.requestContactsPermission()

    /** Opens the phone book; the picked contact fills the form (ContactPickListener.onPicked). */
    fun selectContact() = getView().resultDispatcher.launchContactPicker()

    /** Saves the contact in the form on the account; ContactAddCallback closes the screen on success. */
    fun saveContact() {
        if (!isViewActive()) return
        val activity = getView()
        activity.showDialog(activity.getString(R.string.xn_loading))
        val contact = EmergencyListRes.Emergency()
        contact.id = emergency?.id ?: ""
        contact.userName = activity.contactInput.text
        contact.phone = if (activity.phoneInput.text.isNullOrEmpty()) "" else activity.buildPhoneNumber()
        contact.email = activity.emailInput.text
        NetRequestSender(activity).postJson("/app/contact/add", contact, ContactAddCallback(this, activity))
    }

    /** The form's save button. */
    fun bindContact() = saveContact()
}
