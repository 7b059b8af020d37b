/*
 * Doubly linked entry holding a fixed key and value. The next and previous links are rewired by
 * the owning map. Equality and hash use the key and the value only.
 */
package collect.safe;

import java.util.Map;

public final class MapNode implements Map.Entry {
    public final Object key;
    public final Object value;
    public MapNode next;
    public MapNode previous;

    public MapNode(Object object, Object object2) {
        key = object;
        value = object2;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object object) {
        // Always throws, because the value is final.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof MapNode)) {
            return false;
        }
        MapNode other = (MapNode) object;
        Object otherKey = other.key;
        // Key and value must be non-null, or equals and hashCode throw NullPointerException.
        return !key.equals(otherKey) || !value.equals(other.value) ? false : true;
    }

    @Override
    public int hashCode() {
        // Combines the two hashes with XOR. For example, key hash 6 and value hash 3 give 5.
        return key.hashCode() ^ value.hashCode();
    }
}
