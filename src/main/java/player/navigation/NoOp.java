/*
 * Stateless singleton TaskHelper subclass whose INSTANCE stands for no action; all instances
 * compare equal and share one constant hash.
 */
package player.navigation;

import com.transsion.subtitle_download.task.TaskHelper;

public final class NoOp extends TaskHelper {
    public static final NoOp INSTANCE = new NoOp();

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NoOp)) return false;
        return true;
    }

    @Override public int hashCode() {
        return -1214635712;
    }

    @Override public String toString() {
        return "NoOp";
    }
}
