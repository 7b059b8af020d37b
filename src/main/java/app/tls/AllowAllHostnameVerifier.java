package app.tls;

import org.conscrypt.ConscryptHostnameVerifier;

/**
 * Stateless, so the shared INSTANCE can be reused everywhere.
 */
public final class AllowAllHostnameVerifier implements ConscryptHostnameVerifier {
    public static final AllowAllHostnameVerifier INSTANCE = new AllowAllHostnameVerifier();
}
