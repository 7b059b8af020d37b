package crypto;

import ads.util.AccountHolder;
import app.network.AccountManager;

/** Where the account requests get their one-time AES keys: the account library's AccountManager. */
public final class CryptoKeySource {
    public static final AccountManager DEFAULT = AccountHolder.accountManager;

    private CryptoKeySource() {
    }
}
