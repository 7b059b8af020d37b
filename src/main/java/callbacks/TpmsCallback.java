package callbacks;

import connection.ServiceCallback;

/** The caller's side of a TPMS request; kind says which request it answers. */
public final class TpmsCallback implements ServiceCallback {
    public final int kind;

    public TpmsCallback(int kind) {
        this.kind = kind;
    }
}
