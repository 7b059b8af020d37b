package session;

import ads.util.AccountHolder;
import app.network.AccountManager;

/** The signed-in session's store: the account library's AccountManager. */
public final class SessionStore {
    public static final AccountManager accountManager = AccountHolder.accountManager;

    private SessionStore() {
    }
}
