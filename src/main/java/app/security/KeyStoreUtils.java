package app.security;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;

import bidding.BiddingRegistry;

/**
 * Reads the Android Keystore entry under the alias crypto and returns either the public key from
 * its certificate or its private key.
 */
public abstract class KeyStoreUtils extends BiddingRegistry {
    public static PublicKey getCryptoPublicKey() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // load(null) must run before the Android Keystore can be queried; no stream or
            // password applies.
            keyStore.load(null);
            return keyStore.getCertificate("crypto").getPublicKey();
        } catch (Exception e) {
            return null;
        }
    }

    public static PrivateKey getCryptoPrivateKey() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            return (PrivateKey) keyStore.getKey("crypto", null);
        } catch (Exception e) {
            // Any keystore error also becomes null, which callers cannot tell apart from a missing
            // key.
            return null;
        }
    }
}
