package account.verify;

/** The phone check screen (VerifyPhoneActivity) as its presenter sees it. */
public interface VerifyPhoneView {
}
