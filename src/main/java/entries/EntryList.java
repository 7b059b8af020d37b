package entries;

import java.util.List;

/** An enum's entries as a read-only list, in declaration order. */
public interface EntryList<E> extends List<E> {
}
