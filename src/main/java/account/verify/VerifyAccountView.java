package account.verify;

/** The account check screen (VerifyAccountActivity) as its presenter sees it. */
public interface VerifyAccountView {
}
