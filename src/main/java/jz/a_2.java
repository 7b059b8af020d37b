package jz;

import java.util.List;

/**
 * An enum class's entries: its constants as a read-only list in declaration order (what the
 * enums' getEntries() return; kotlin.enums.EnumEntryLists builds them).
 */
public interface a_2<E> extends List<E> {
}
