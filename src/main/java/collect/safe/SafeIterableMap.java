/*
 * Keeps entries as a doubly linked list of MapNodes from head to tail, with size tracking the
 * count. Every iterator it creates is registered in a weak map. remove() notifies each registered
 * iterator before unlinking a node, so iterations in progress can skip past the removed entry.
 * Because the keys are weak, iterators that are no longer referenced are dropped from the
 * registry.
 */
package collect.safe;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class SafeIterableMap
        implements Iterable {
    public MapNode head;
    public MapNode tail;
    /**
     * Used only as a weak set of iterators; the Boolean values are ignored.
     */
    public final WeakHashMap iterators = new WeakHashMap();
    public int size = 0;

    /**
     * Walks from head and returns the first node whose key equals the argument, or null when there
     * is none. The cost grows with size.
     */
    public MapNode find(Object object) {
        MapNode node;
        for (node = head; node != null && !node.key.equals(object); node = node.next)
            ;
        return node;
    }

    public Object remove(Object object) {
        MapNode node = find(object);
        if (node == null) {
            return null;
        }
        // The size drops before unlinking, and only when a node was found.
        --size;
        // Observers must run while the node's links are still set, because they step along
        // previous and next from it.
        if (!iterators.isEmpty()) {
            for (RemovalObserver observer : (Set<RemovalObserver>) iterators.keySet()) {
                observer.supportRemoval(node);
            }
        }
        MapNode previous = node.previous;
        // Removing the first node moves head forward; removing the last node moves tail back.
        if (previous != null) {
            previous.next = node.next;
        } else {
            head = node.next;
        }
        MapNode next = node.next;
        if (next != null) {
            next.previous = previous;
        } else {
            tail = previous;
        }
        // Clearing the links leaves the detached node pointing at nothing in the list.
        node.next = null;
        node.previous = null;
        return node.value;
    }

    @Override
    public final Iterator iterator() {
        // Direction 0 walks from head to tail. Registering the iterator lets remove() adjust it
        // later.
        ListNodeIterator nodeIterator = new ListNodeIterator(head, tail, 0);
        iterators.put(nodeIterator, Boolean.FALSE);
        return nodeIterator;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof SafeIterableMap )) {
            return false;
        }
        SafeIterableMap other = (SafeIterableMap ) object;
        // A size mismatch returns early. Otherwise entries are compared in list order, so the same
        // entries in another order are unequal.
        if (size != other.size) {
            return false;
        }
        Iterator it_a = iterator();
        Iterator it_b = other.iterator();

        while (((ListNodeIterator) it_a).hasNext() && ((ListNodeIterator) it_b).hasNext()) {
            Map.Entry entry = (Map.Entry) ((ListNodeIterator) it_a).next();
            Object otherEntry = ((ListNodeIterator) it_b).next();
            if (entry == null && otherEntry != null || entry != null && !entry.equals(otherEntry)) {
                return false;
            }
        }
        // Equal only if both iterators are exhausted at the same time.
        return !((ListNodeIterator) it_a).hasNext() && !((ListNodeIterator) it_b).hasNext();
    }

    @Override
    public int hashCode() {
        int code = 0;
        // Sums the entry hashes, so the result does not depend on order. Each call registers a new
        // iterator in the weak map.
        for (Iterator it = iterator(); ((ListNodeIterator) it).hasNext(); code += ((Map.Entry) ((ListNodeIterator) it).next()).hashCode()) {}
        return code;
    }

    @Override
    public String toString() {
        // Produces output like "[a=1, b=2]", with a separator only between entries.
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        Iterator iterator = iterator();
        while (((ListNodeIterator) iterator).hasNext()) {
            builder.append(((Map.Entry) ((ListNodeIterator) iterator).next()).toString());
            if (((ListNodeIterator) iterator).hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }
}
