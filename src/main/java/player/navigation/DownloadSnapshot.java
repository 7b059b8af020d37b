/*
 * Immutable value holding four ints about download paging and the current position within an
 * album, with value-based equality, hashing and a readable toString.
 */
package player.navigation;

public final class DownloadSnapshot {
    public final int pageCount;
    public final int currentRealPosition;
    public final int currentIndexInAlbum;
    public final int albumSize;

    public DownloadSnapshot(int pageCount, int currentRealPosition, int currentIndexInAlbum, int albumSize) {
        this.pageCount = pageCount;
        this.currentRealPosition = currentRealPosition;
        this.currentIndexInAlbum = currentIndexInAlbum;
        this.albumSize = albumSize;
    }

    /**
     * Equal only when all four ints match; the class is final, so an instanceof check is enough to
     * rule out other types.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DownloadSnapshot)) return false;
        DownloadSnapshot that = (DownloadSnapshot) o;
        if (pageCount != that.pageCount) return false;
        if (currentRealPosition != that.currentRealPosition) return false;
        if (currentIndexInAlbum != that.currentIndexInAlbum) return false;
        return albumSize == that.albumSize;
    }

    /**
     * Folds the four fields in declaration order with multiplier 31; for example (1,0,0,0) goes 1,
     * 31, 961, then 29791.
     */
    @Override public int hashCode() {
        int result = Integer.hashCode(pageCount);
        result = 31 * result + Integer.hashCode(currentRealPosition);
        result = 31 * result + Integer.hashCode(currentIndexInAlbum);
        result = 31 * result + Integer.hashCode(albumSize);
        return result;
    }

    @Override public String toString() {
        return "DownloadSnapshot(pageCount=" + pageCount + ", currentRealPosition=" + currentRealPosition + ", currentIndexInAlbum=" + currentIndexInAlbum + ", albumSize=" + albumSize + ")";
    }
}
