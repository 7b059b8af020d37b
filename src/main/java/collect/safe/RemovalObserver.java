package collect.safe;

/**
 * An iterator over a SafeIterableMap that the map tells of each removal (before the node is
 * unlinked), so it can step past the removed node and keep working.
 */
public abstract class RemovalObserver {
    public abstract void supportRemoval(MapNode node);
}
