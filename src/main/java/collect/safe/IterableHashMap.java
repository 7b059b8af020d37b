package collect.safe;

import java.util.HashMap;

/**
 * SafeIterableMap whose find() is a hash lookup instead of a linear scan. remove() unlinks the
 * node and then drops the hash entry.
 */
public final class IterableHashMap extends SafeIterableMap {
    public final HashMap cache = new HashMap();

    @Override
    public MapNode find(Object object) {
        return (MapNode) cache.get(object);
    }

    @Override
    public Object remove(Object object) {
        // super.remove calls find(), which reads the cache, so the cache entry must still be there
        // at this point.
        Object value = super.remove(object);
        cache.remove(object);
        return value;
    }
}
