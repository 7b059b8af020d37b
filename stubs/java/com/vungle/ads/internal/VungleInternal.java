// Stand-in for an internal hook of the Vungle ads SDK (an outside ad network, not served here).
package com.vungle.ads.internal;

import kotlin.Lazy;

/** Hands the SDK a lazily made component; the SDK makes it at once by reading its value. */
public final class VungleInternal {
    private VungleInternal() {
    }

    public static void a(Lazy<?> component) {
        if (component != null) {
            component.getValue();
        }
    }
}
