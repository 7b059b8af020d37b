package account.profile;

/** The address editor (EditAddressActivity) as its presenter sees it. */
public interface EditAddressView {
}
