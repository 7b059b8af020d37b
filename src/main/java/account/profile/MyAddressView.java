package account.profile;

/** The address list (MyAddressActivity) as its presenter sees it. */
public interface MyAddressView {
}
