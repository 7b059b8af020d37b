package collections;

import java.util.Collections;
import java.util.List;

/** List helpers of the compiled code. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** An unmodifiable list holding just [element]. */
    public static <T> List<T> listOf(T element) {
        return Collections.singletonList(element);
    }
}
