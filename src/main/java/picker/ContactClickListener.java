package picker;

import com.transsion.xuanniao.account.bind.contact.view.BindingEmergencyContactActivity;

import ui.listeners.ClickContactListener;

/**
 * The contact button of the emergency contact form: opens the contact picker when the contacts
 * permission is held; otherwise the dispatcher asks for it (and opens the picker once granted).
 * kind is the form's request kind, kept as the caller passes it.
 */
public final class ContactClickListener implements ClickContactListener {
    public final BindingEmergencyContactActivity activity;
    public final int kind;

    public ContactClickListener(BindingEmergencyContactActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void invoke() {
        if (activity.resultDispatcher.requestContactsPermission()) {
            activity.resultDispatcher.launchContactPicker();
        }
    }
}
