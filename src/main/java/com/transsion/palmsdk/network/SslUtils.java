/*
 * Supplies the shared hostname verifier object and the TLS context that HttpClient installs on
 * HTTPS connections.
 */
package com.transsion.palmsdk.network;

import account.SslConfig;

import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public abstract class SslUtils {

    public static final SslConfig hostnameVerifier = new SslConfig(1);

    static {
        // Runs once at class load and stores the platform default verifier on the shared object.
        hostnameVerifier.verifier = HttpsURLConnection.getDefaultHostnameVerifier();
    }

    public static SSLContext createSslContext() {
        SSLContext sslc = null;
        try {
            sslc = SSLContext.getInstance("TLS");
            // Null key and trust managers make init use the installed defaults.
            sslc.init(null, null, new SecureRandom());
        } catch (Exception e) {
            // null is returned when the TLS context cannot be set up
        }
        return sslc;
    }
}
