package security;

import ads.util.AccountHolder;

import crypto.KeyMaterial;

/** Gives the verification requests their one-time AES keys (made by the account library's AccountManager). */
public final class CryptoKeyProvider {
    public static final CryptoKeyProvider provider = new CryptoKeyProvider();

    private CryptoKeyProvider() {
    }

    /** A fresh random key and IV with a new name. */
    public KeyMaterial newKeyMaterial() {
        return AccountHolder.accountManager.getKeyMaterial();
    }
}
