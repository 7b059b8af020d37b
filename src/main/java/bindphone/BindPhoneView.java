package bindphone;

/** The bind-phone screen (BindingPhoneActivity) as its presenter sees it. */
public interface BindPhoneView {
}
