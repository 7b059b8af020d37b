package closeable;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;

/** Closing a resource at the end of its use, keeping the failure that ended the use first. */
public final class CloseableUtils {
    private CloseableUtils() {
    }

    /**
     * Closes c (if any). When the use already failed with cause, a failure to close is added to
     * it as suppressed; otherwise a failure to close is thrown.
     */
    public static void closeFinally(Closeable c, Throwable cause) {
        if (c == null) {
            return;
        }
        if (cause == null) {
            try {
                c.close();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return;
        }
        try {
            c.close();
        } catch (Throwable closeFailure) {
            cause.addSuppressed(closeFailure);
        }
    }
}
