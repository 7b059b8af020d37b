/*
 * Stateless singleton subclass of TaskHelper, used through its shared INSTANCE.
 */
package player.navigation;

import com.transsion.subtitle_download.task.TaskHelper;

public final class LoopToFirst extends TaskHelper {
    public static final LoopToFirst INSTANCE = new LoopToFirst();

    /**
     * Any LoopToFirst equals any other, so a second instance still compares equal to INSTANCE.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LoopToFirst)) return false;
        return true;
    }

    @Override public int hashCode() {
        // A fixed constant, consistent with equals treating all instances alike.
        return -503336397;
    }

    @Override public String toString() {
        return "LoopToFirst";
    }
}
