package unnamed;

import java.util.Collection;

/** Helpers over collections. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** The items one a line, numbered from 0, for the log; "[]" for none. */
    public static String toLogString(Collection<?> items) {
        if (items == null || items.isEmpty()) {
            return "[]";
        }
        StringBuilder out = new StringBuilder();
        int i = 0;
        for (Object item : items) {
            out.append('\n').append(i++).append(": ").append(item);
        }
        return out.toString();
    }
}
