package account.verify;

/** The e-mail check screen (VerifyEmailActivity) as its presenter sees it. */
public interface VerifyEmailView {
}
