package account.profile;

/** The security centre (SafeCenterActivity) as its presenter sees it. */
public interface AccountCallback {
}
