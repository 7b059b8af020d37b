/*
 * Reports whether the loaded Conscrypt library is version 2.1.0 or newer, and whether the shared
 * ConscryptState flag is set.
 */
package app.tls;

import org.conscrypt.Conscrypt;

public abstract class ConscryptUtils {
    public static boolean isVersionSupported() {
        Conscrypt.Version version = Conscrypt.version();
        // Compares major, then minor, then patch: 3.0.0 passes on major alone, 2.0.9 fails on
        // minor 0, and 2.1.0 passes.
        return version.major() != 2 ? version.major() > 2 : version.minor() != 1 ? version.minor() > 1 : version.patch() >= 0;
    }

    public static boolean isEnabled() {
        return ConscryptState.enabled;
    }
}
