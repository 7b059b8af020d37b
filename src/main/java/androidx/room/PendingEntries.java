package androidx.room;

import java.util.HashMap;

/**
 * A small keyed store of pending player entries ("detail_album", "operate_album",
 * "external_boundary" ...) that one page step leaves for a later one. The field names are one map.
 */
public final class PendingEntries {
    public final int kind;
    public final HashMap<String, Object> a = new HashMap<>();
    public final HashMap<String, Object> store = a;
    public final HashMap<String, Object> items = a;
    public final HashMap<String, Object> events = a;
    public final HashMap<String, Object> entries = a;
    public final HashMap<String, Object> pendingMap = a;

    public PendingEntries(int kind) {
        this.kind = kind;
    }

    /** The entry pending under key, or null. */
    public Object getPending(String key) {
        return a.get(key);
    }

    /** Leaves value pending under key, replacing what was there. */
    public void putPending(String key, Object value) {
        a.put(key, value);
    }
}
