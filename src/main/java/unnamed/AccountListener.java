package unnamed;

import com.daldalia.xradio.account.FmUserInfo;

/**
 * Told by {@link AccountManager} when the signed-in user changes: a login, a logout (null user)
 * or a refreshed profile.
 */
public interface AccountListener {
    void onUserChanged(FmUserInfo user);
}
