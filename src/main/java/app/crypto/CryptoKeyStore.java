package app.crypto;

import ads.util.AccountHolder;
import app.network.AccountManager;

/** Where the account requests get their one-time AES keys: the account library's AccountManager. */
public final class CryptoKeyStore {
    public static final AccountManager instance = AccountHolder.accountManager;

    private CryptoKeyStore() {
    }
}
