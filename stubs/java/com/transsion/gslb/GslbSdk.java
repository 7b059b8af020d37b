// Stand-in for the maker's server load-balancing SDK (it asks the maker's balancing server which
// domain to use for a host, which can't be reached here). It keeps the app context and the hosts
// it was set up with, and gives every address back as configured, except that the setting
// "xradio.account.base" (the account server's stand-in, stubs/server/accountserver) takes the place
// of the scheme and host of the account hosts (*account*.example).
package com.transsion.gslb;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class GslbSdk {
    /** The application context given to init. */
    public static Context context;
    private static List<String> hosts = Collections.emptyList();

    private GslbSdk() {
    }

    /** Sets the SDK up for the given hosts; the listener (may be null) is not called. */
    public static void init(Context appContext, String[] domains, Object listener) {
        context = appContext == null ? null : appContext.getApplicationContext();
        hosts = domains == null ? Collections.<String>emptyList() : Arrays.asList(domains.clone());
    }

    /** The address to use for {@code url}: without a balancing server, the configured one. */
    public static String getDomain(String url, boolean useCache) {
        String base = System.getProperty("xradio.account.base");
        int start = url == null ? -1 : url.indexOf("://");
        if (base == null || start < 0) {
            return url;
        }
        int end = url.indexOf('/', start + 3);
        String host = url.substring(start + 3, end < 0 ? url.length() : end);
        if (!host.contains("account") || !host.endsWith(".example")) {
            return url;
        }
        return base + (end < 0 ? "" : url.substring(end));
    }

    /** The hosts init was given. */
    public static List<String> getHosts() {
        return hosts;
    }
}
