package app.tls;

import org.conscrypt.Conscrypt;

/** Whether the Conscrypt provider can be used in this process (checked once, at class load). */
final class ConscryptState {
    static final boolean enabled = detect();

    private ConscryptState() {
    }

    private static boolean detect() {
        try {
            return Conscrypt.isAvailable();
        } catch (Throwable e) {
            return false;
        }
    }
}
