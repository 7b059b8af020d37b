package permission;

import android.text.TextUtils;

import com.transsion.xuanniao.account.bind.contact.view.BindingEmergencyContactActivity;

import contact.ContactPickListener;

/**
 * Fills the emergency contact form from the contact the user picked once the contacts permission
 * was granted: the name, the phone number (spaces and dashes removed) and, when the contact has
 * one, the e-mail. kind is the form's request kind, kept as the caller passes it.
 */
public final class PermissionResultCallback implements ContactPickListener {
    public final BindingEmergencyContactActivity activity;
    public final int kind;

    public PermissionResultCallback(BindingEmergencyContactActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPicked(String name, String number, String email) {
        activity.contactInput.setText(name);
        activity.phoneInput.setText(number == null ? "" : number.replaceAll("[\\s-]", ""));
        if (!TextUtils.isEmpty(email)) {
            activity.emailInput.setText(email);
        }
    }
}
