package account.contact;

/** The emergency-contact screen (BindingEmergencyContactActivity) as its presenter sees it. */
public interface ActivityWrapper {
}
