package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter's own copy of the items, so later changes to the screen's list don't reach the
 * adapter behind its back. Null gives an empty list.
 */
public class ItemListMapper {

    public static <T> List<T> map(Collection<? extends T> items) {
        return items == null ? new ArrayList<>() : new ArrayList<>(items);
    }
}
