/*
 * Builds an SSLSocketFactory for the weather client's HTTPS connections, using the platform's
 * default trust store and the default TLS provider.
 */
package com.velsatec.weathers.util.search.twc;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/** TLS set-up for the weather service's https requests. */
public final class TwcWeatherUtils {

    private TwcWeatherUtils() {
    }

    /** A TLS socket factory that trusts the platform's certificate authorities. */
    public static SSLSocketFactory getSSLSocketFactory()
            throws NoSuchAlgorithmException, KeyManagementException, CertificateException, KeyStoreException {
        TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Passing a null KeyStore makes the factory load the system's default trusted
        // certificates.
        trustManagerFactory.init((KeyStore) null);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers means no client certificate is offered; null SecureRandom uses the
        // default source.
        sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
        // Each call makes a new context and factory; nothing is cached.
        return sslContext.getSocketFactory();
    }
}
