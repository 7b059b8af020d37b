/*
 * Immutable pair of flags telling whether a previous and a next item exist, compared and hashed by
 * value.
 */
package player.navigation;

public final class ExternalOuterSnapshot {
    public final boolean hasPrev;
    public final boolean hasNext;

    public ExternalOuterSnapshot(boolean hasPrev, boolean hasNext) {
        this.hasPrev = hasPrev;
        this.hasNext = hasNext;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ExternalOuterSnapshot)) return false;
        ExternalOuterSnapshot that = (ExternalOuterSnapshot) o;
        if (hasPrev != that.hasPrev) return false;
        return hasNext == that.hasNext;
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false, so (true,false) hashes to
     * 31*1231+1237 = 39398.
     */
    @Override public int hashCode() {
        int result = Boolean.hashCode(hasPrev);
        result = 31 * result + Boolean.hashCode(hasNext);
        return result;
    }

    @Override public String toString() {
        return "ExternalOuterSnapshot(hasPrev=" + hasPrev + ", hasNext=" + hasNext + ")";
    }
}
