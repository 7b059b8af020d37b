package presenter;

/** The set-password screen, as its presenter holds it. */
public interface SetPwdCallback {
}
