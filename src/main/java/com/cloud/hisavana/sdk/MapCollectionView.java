/*
 * A Set view over map whose behaviour depends on kind: kind 0 treats elements as Map.Entry pairs,
 * and any other kind treats them as keys. Sizes and lookups go through the ArrayMapStorage held in
 * map.d, and per-index values come from map.a with column 0 for keys and 1 for values. The entry
 * view rejects add, remove, removeAll, retainAll and toArray, but addAll puts each entry into the
 * storage; the key view rejects add and addAll but supports removal. Both kinds work on the same
 * storage.
 */
package com.cloud.hisavana.sdk;

import androidx.work.impl.model.i_2;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class MapCollectionView implements Set {
    public final int kind;
    public final i_2 map;

    public MapCollectionView(i_2 map, int kind) {
        this.kind = kind;
        this.map = map;
    }

    @Override
    public final boolean add(Object e) {
        switch (kind) {
            case 0:
                // The cast runs before the throw, so a non-Entry argument fails with
                // ClassCastException instead of UnsupportedOperationException.
                Map.Entry entry = (Map.Entry) e;
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean addAll(Collection c) {
        switch (kind) {
            case 0:
                // The result compares sizes only, so puts that leave the count at 3 return false.
                int oldSize = ((ArrayMapStorage) map.d).size;
                Iterator iterator = c.iterator();
                while (iterator.hasNext()) {
                    // Each element must be a Map.Entry or the loop throws ClassCastException
                    // partway, leaving earlier puts in place.
                    Map.Entry entry = (Map.Entry) iterator.next();
                    ((ArrayMapStorage) map.d).put(entry.getKey(), entry.getValue());
                }
                return oldSize != ((ArrayMapStorage) map.d).size;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void clear() {
        switch (kind) {
            case 0:
                map.e();
                return;
            default:
                map.e();
                return;
        }
    }

    @Override
    public final boolean contains(Object o) {
        switch (kind) {
            case 0:
                // Objects that are not entries are simply not contained.
                if (!(o instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) o;
                // The key must be present and the value at that index must match by
                // Objects.equals, so a null value matches a null entry value.
                int index = ((ArrayMapStorage) map.d).indexOf(entry.getKey());
                if (index >= 0) {
                    Object value = map.a(index, 1);
                    return Objects.equals(value, entry.getValue());
                }
                return false;
            default:
                return ((ArrayMapStorage) map.d).indexOf(o) >= 0;
        }
    }

    @Override
    public final boolean containsAll(Collection c) {
        switch (kind) {
            case 0: {
                Iterator<?> iterator = c.iterator();
                Object e;
                // Stops at the first element not contained and returns false; an empty collection
                // returns true.
                do {
                    if (!iterator.hasNext()) {
                        return true;
                    }
                    e = iterator.next();
                } while (this.contains(e));
                return false;
            }
            default: {
                ArrayMapStorage storage = (ArrayMapStorage) map.d;
                Iterator iterator = c.iterator();
                Object key;
                do {
                    if (!iterator.hasNext()) {
                        return true;
                    }
                    key = iterator.next();
                } while (storage.containsKey(key));
                return false;
            }
        }
    }

    @Override
    public final boolean equals(Object object) {
        switch (kind) {
            case 0:
                return i_2.c(this, object);
            default:
                return i_2.c(this, object);
        }
    }

    @Override
    public final int hashCode() {
        switch (kind) {
            case 0: {
                int result = 0;
                // Follows the Map.Entry hash rule, summing key hash XOR value hash with null
                // counting as 0; a key hash of 3 and a value hash of 5 add 6.
                for (int i = ((ArrayMapStorage) map.d).size - 1; i >= 0; --i) {
                    Object key = map.a(i, 0);
                    Object value = map.a(i, 1);
                    result += (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
                }
                return result;
            }
            default: {
                int result = 0;
                // Follows the Set hash rule: the sum of key hashes, with a null key counting as 0.
                for (int i = ((ArrayMapStorage) map.d).size - 1; i >= 0; --i) {
                    Object key = map.a(i, 0);
                    result += key == null ? 0 : key.hashCode();
                }
                return result;
            }
        }
    }

    @Override
    public final boolean isEmpty() {
        switch (kind) {
            case 0:
                return ((ArrayMapStorage) map.d).size == 0;
            default:
                return ((ArrayMapStorage) map.d).size == 0;
        }
    }

    @Override
    public final Iterator iterator() {
        switch (kind) {
            case 0:
                return new androidx.collection.d_2(map);
            default:
                // Keys are walked by ArrayMapIterator over column 0.
                return new ArrayMapIterator(map, 0);
        }
    }

    @Override
    public final boolean remove(Object o) {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                // A missing key returns false and leaves the storage untouched.
                int index = ((ArrayMapStorage) map.d).indexOf(o);
                if (index >= 0) {
                    map.b(index);
                    return true;
                } else {
                    return false;
                }
        }
    }

    @Override
    public final boolean removeAll(Collection c) {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                ArrayMapStorage storage = (ArrayMapStorage) map.d;
                // True exactly when at least one element of c was removed, judged by the size
                // before and after.
                int oldSize = storage.size();
                Iterator iterator = c.iterator();
                while (iterator.hasNext()) {
                    Object obj = iterator.next();
                    storage.remove(obj);
                }
                return oldSize != storage.size();
        }
    }

    @Override
    public final boolean retainAll(Collection c) {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                ArrayMapStorage storage = (ArrayMapStorage) map.d;
                int oldSize = storage.size();
                // Walks the storage's own key set and drops each key not in c; removing through
                // the iterator avoids skipping entries.
                Iterator<?> iterator = storage.keySet().iterator();
                while (iterator.hasNext()) {
                    if (!c.contains(iterator.next())) {
                        iterator.remove();
                    }
                }
                return oldSize != storage.size();
        }
    }

    @Override
    public final int size() {
        switch (kind) {
            case 0:
                return ((ArrayMapStorage) map.d).size;
            default:
                return ((ArrayMapStorage) map.d).size;
        }
    }

    @Override
    public final Object[] toArray() {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                // Keys come out in index order; an empty storage yields a zero-length array.
                int length = ((ArrayMapStorage) map.d).size;
                Object[] result = new Object[length];
                for (int i = 0; i < length; ++i) {
                    result[i] = map.a(i, 0);
                }
                return result;
        }
    }

    @Override
    public final Object[] toArray(Object[] array) {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                return map.d(0, array);
        }
    }
}
