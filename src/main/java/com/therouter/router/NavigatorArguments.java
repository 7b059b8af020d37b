package com.therouter.router;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * TheRouter's navigator state under the short names the app reads: b is the map of objects
 * handed to a route by key (softly held until the target reads them).
 */
public final class NavigatorArguments {
    public static final HashMap<String, SoftReference<Object>> b = NavigatorKt.getArguments();

    private NavigatorArguments() {
    }
}
