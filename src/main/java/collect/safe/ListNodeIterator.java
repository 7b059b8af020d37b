package collect.safe;

import java.util.Iterator;

/**
 * Iterator over MapNodes from a start node to an end node, both included. Direction 0 follows next
 * links and any other value follows previous links. The map calls supportRemoval before unlinking
 * a node, so the bounds move off that node.
 */
public final class ListNodeIterator extends RemovalObserver implements Iterator {
    public MapNode end;
    public MapNode next;
    public final int direction;

    public ListNodeIterator(MapNode start, MapNode end, int direction) {
        this.direction = direction;
        this.end = end;
        this.next = start;
    }

    @Override
    public boolean hasNext() {
        return next != null;
    }

    @Override
    public Object next() {
        MapNode node = next;
        MapNode last = end;
        // After returning the end node, next becomes null and iteration stops. A null end also
        // stops iteration after one node.
        next = ((node != last) && last != null) ? nextNode(node) : null;
        return node;
    }

    // Keeps the iterator valid when a node is removed from the map.
    @Override
    public void supportRemoval(MapNode node) {
        // If the node being removed is both the next and the last node, nothing is left to visit.
        if (end == node && node == next) {
            end = null;
            next = null;
        }
        // Pulls the end bound one step back toward the start. In direction 0 that means previous,
        // otherwise next.
        if (end == node) {
            switch (direction) {
                case 0:
                    end = end.previous;
                    break;
                default:
                    end = end.next;
                    break;
            }
        }
        // Skips the removed node, or ends iteration when it was the end bound or no end remains.
        if (next == node) {
            next = (next != end && end != null) ? nextNode(next) : null;
        }
    }

    /**
     * Any direction other than 0 goes to previous. Case 0 falls out of the switch and returns
     * next.
     */
    public MapNode nextNode(MapNode node) {
        switch (direction) {
            default: {
                return node.previous;
            }
            case 0:
        }
        return node.next;
    }
}
