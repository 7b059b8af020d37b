package account;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * The account SDK's hostname verifier: it asks the verifier it wraps (the platform default, set
 * by SslUtils), and rejects every host while none is set.
 */
public class SslConfig implements HostnameVerifier {
    public final int type;
    public HostnameVerifier verifier;

    public SslConfig(int type) {
        this.type = type;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        HostnameVerifier v = verifier;
        return v != null && v.verify(hostname, session);
    }
}
