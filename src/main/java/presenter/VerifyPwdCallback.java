package presenter;

/** The password check screen, told when the entered password has been verified. */
public interface VerifyPwdCallback {
    void onSuccess();
}
