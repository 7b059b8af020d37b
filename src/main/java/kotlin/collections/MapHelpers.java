package kotlin.collections;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * Map helpers under the app's short name: capacity for an expected size, and maps built from
 * pairs.
 */
public final class MapHelpers {
    private MapHelpers() {
    }

    /** A HashMap capacity that holds expectedSize entries without resizing. */
    public static int C(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            return (int) ((float) expectedSize / 0.75F + 1.0F);
        }
        return Integer.MAX_VALUE;
    }

    /** A HashMap of the pairs, later pairs winning on equal keys. */
    @SafeVarargs
    public static <K, V> HashMap<K, V> B(Pair<? extends K, ? extends V>... pairs) {
        HashMap<K, V> map = new HashMap<>(C(pairs.length));
        for (Pair<? extends K, ? extends V> pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map;
    }

    /** A map of one pair. */
    public static <K, V> Map<K, V> D(Pair<? extends K, ? extends V> pair) {
        Map<K, V> map = new LinkedHashMap<>(2);
        map.put(pair.getFirst(), pair.getSecond());
        return map;
    }

    /** A map of the pairs in their order. */
    public static <K, V> Map<K, V> E(Pair<? extends K, ? extends V>[] pairs) {
        Map<K, V> map = new LinkedHashMap<>(C(pairs.length));
        for (Pair<? extends K, ? extends V> pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map;
    }
}
