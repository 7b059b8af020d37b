package unnamed;

import java.util.UUID;

/**
 * Makes the id sent with each API request in its "requestid" header and handed to its callback,
 * so the request can be followed in logs and reports.
 */
public final class RequestIdGenerator {

    private RequestIdGenerator() {
    }

    /** A new random id: 32 hex digits. */
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
