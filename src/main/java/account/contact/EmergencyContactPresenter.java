package account.contact;

import android.text.TextUtils;

import androidx.dynamicanimation.animation.BaseHolder;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.bind.contact.view.BindingEmergencyContactActivity;
import com.transsion.xuanniao.account.model.data.CountryData;
import com.transsion.xuanniao.account.model.data.EmergencyListRes;

import account.verify.CodeCheckPresenterKt;
import app.network.NetRequestSender;

/**
 * Drives the emergency-contact editor (BindingEmergencyContactActivity, held in b while it is
 * open): the contact being edited, the calling code of its phone, picking a contact from the
 * phone book and saving the contact on the account.
 */
public class EmergencyContactPresenter extends BaseHolder {
    /** The contact being changed; null for a new one. */
    public EmergencyListRes.Emergency emergency;
    /** The calling code picked in the country list (or split off the contact's phone). */
    public String countryCode;
    public String countryName;
    public CountryData countryData;

    public EmergencyContactPresenter(int kind, boolean flag) {
        super(kind, flag);
    }

    public BindingEmergencyContactActivity getView() {
        return (BindingEmergencyContactActivity) b;
    }

    public BindingEmergencyContactActivity getActivity() {
        return getView();
    }

    public boolean isViewActive() {
        return b != null;
    }

    public String getCountryCode() {
        return CodeCheckPresenterKt.callingCode(getView(), countryCode, countryData);
    }

    public String getFormattedCountryCode() {
        return CodeCheckPresenterKt.plusCallingCode(getCountryCode());
    }

    /** The calling code as the phone field shows it. */
    public String getCountryCodeDisplay() {
        return getFormattedCountryCode();
    }

    /** Whether the phone book may be read; asks for the permission (or explains it) when not. */
    public boolean canSelect() {
        return getView().resultDispatcher.requestContactsPermission();
    }

    /** Opens the phone book; the picked contact fills the form (ContactPickListener.onPicked). */
    public void selectContact() {
        getView().resultDispatcher.launchContactPicker();
    }

    /** Saves the contact in the form on the account; ContactAddCallback closes the screen on success. */
    public void saveContact() {
        if (!isViewActive()) {
            return;
        }
        BindingEmergencyContactActivity activity = getView();
        activity.showDialog(activity.getString(R.string.xn_loading));
        EmergencyListRes.Emergency contact = new EmergencyListRes.Emergency();
        contact.id = emergency != null ? emergency.id : "";
        contact.userName = activity.contactInput.getText();
        contact.phone = TextUtils.isEmpty(activity.phoneInput.getText()) ? "" : activity.buildPhoneNumber();
        contact.email = activity.emailInput.getText();
        new NetRequestSender(activity).postJson("/app/contact/add", contact, new ContactAddCallback(this, activity));
    }

    /** The form's save button. */
    public void bindContact() {
        saveContact();
    }
}
