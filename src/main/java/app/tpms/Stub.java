package app.tpms;

/**
 * The service side of the TPMS binder lives in the remote service; the proxy only reads which default
 * implementation stands in when a transaction is unknown there (none: 0).
 */
public abstract class Stub {
    public static int defaultImplId;
}
