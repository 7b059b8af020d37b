/*
 * Immutable TaskHelper subclass carrying the index to switch to inside the current album; two
 * instances are equal exactly when their indexes match.
 */
package player.navigation;

import com.transsion.subtitle_download.task.TaskHelper;

public final class SwitchWithinAlbum extends TaskHelper {
    public final int targetIndex;

    public SwitchWithinAlbum(int targetIndex) {
        this.targetIndex = targetIndex;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SwitchWithinAlbum)) return false;
        SwitchWithinAlbum that = (SwitchWithinAlbum) o;
        return targetIndex == that.targetIndex;
    }

    @Override public int hashCode() {
        // The hash is the index itself, since Integer.hashCode returns its argument; for example 3
        // hashes to 3.
        return Integer.hashCode(targetIndex);
    }

    @Override public String toString() {
        return "SwitchWithinAlbum(targetIndex=" + targetIndex + ")";
    }
}
