/*
 * Walks one column of map by index, returning map.a(index, column) for each index from 0 up to the
 * size read at construction. remove passes the last returned index to map.b.
 */
package com.cloud.hisavana.sdk;

import androidx.work.impl.model.i_2;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayMapIterator implements Iterator {
    public boolean canRemove;
    public final int column;
    public final i_2 map;
    public int index;
    public int size;

    public ArrayMapIterator(i_2 map, int column) {
        this.map = map;
        this.canRemove = false;
        this.column = column;
        // Size is read once here; only this iterator's remove lowers it afterwards.
        this.size = ((ArrayMapStorage) map.d).size;
    }

    @Override public final boolean hasNext() {
        return index < size;
    }

    @Override public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object result = map.a(index, column);
        index++;
        canRemove = true;
        return result;
    }

    @Override public final void remove() {
        if (!canRemove) {
            throw new IllegalStateException();
        }
        // index steps back to the returned element's position before it is passed to map.b, and
        // size drops by one; clearing canRemove rejects a second remove until next runs again.
        index--;
        size--;
        canRemove = false;
        map.b(index);
    }
}
