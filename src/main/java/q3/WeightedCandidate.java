package q3;

/**
 * One of several equivalent sources: its key (the service it belongs to), its priority (lower
 * values are tried first) and its weight among sources of the same priority.
 */
public final class WeightedCandidate {
    public final String key;
    public final int priority;
    public final int weight;

    public WeightedCandidate(String key, int priority, int weight) {
        this.key = key;
        this.priority = priority;
        this.weight = weight;
    }
}
