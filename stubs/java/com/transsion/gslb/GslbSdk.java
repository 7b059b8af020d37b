// Stand-in for the maker's server load-balancing SDK (it asks the maker's balancing server which
// domain to use for a host, which can't be reached here). It keeps the app context and the hosts
// it was set up with, and gives every address back as configured.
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
        return url;
    }

    /** The hosts init was given. */
    public static List<String> getHosts() {
        return hosts;
    }
}
