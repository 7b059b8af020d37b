package connection;

/**
 * Holds the caller that waits for a package query.
 */
public class CallbackHolder {
}
