package datacache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The mediation config's in-memory copy of its stored ad data, keyed by slot id (the table holds the same rows). */
public final class AdDataCache {
    public final Map<String, Object> entries = new ConcurrentHashMap<>();
}
