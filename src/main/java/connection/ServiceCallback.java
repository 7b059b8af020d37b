package connection;

/**
 * What a caller of the TPMS service hands in with each request.
 */
public interface ServiceCallback {
}
