package collect.safe;

import java.util.Iterator;

/**
 * Iterator over a SafeIterableMap that starts at head and follows next links. When told about a
 * removal, it steps back so the walk can continue past the removed node.
 */
public final class AscendingNodeIterator extends RemovalObserver implements Iterator {
    public MapNode current;
    /**
     * True until the first next(). While true, hasNext() and next() look at map.head instead of
     * current.
     */
    public boolean beforeStart = true;
    public final SafeIterableMap map;

    public AscendingNodeIterator(SafeIterableMap map) {
        this.map = map;
    }

    @Override
    public void supportRemoval(MapNode node) {
        // If the removed node is current, the iterator moves to the previous node. With no
        // previous node it goes back to the before-start state, so the next call restarts at head.
        if (node == current) {
            current = current.previous;
            beforeStart = current == null;
        }
    }

    @Override
    public boolean hasNext() {
        boolean result = false;
        if (beforeStart) {
            return map.head != null ? true : result;
        }
        MapNode node = current;
        if (node != null && node.next != null) {
            result = true;
        }
        return result;
    }

    @Override
    public Object next() {
        if (beforeStart) {
            beforeStart = false;
            current = map.head;
        } else {
            MapNode node = current;
            // Once current becomes null, it stays null, so later calls keep returning null.
            current = node != null ? node.next : null;
        }
        return current;
    }
}
