/*
 * Wraps an enum's values() array as a list view that reads straight from that array.
 */
package kotlin.enums;

import java.util.AbstractList;

import util.collections.ObjectList;

/**
 * Builds an enum's read-only entries list from its values() array.
 */
public final class EnumEntryLists {
    private EnumEntryLists() {}

    public static <E extends Enum<E>> ObjectList<E> a(E[] values) {
        return new Entries<>(values);
    }

    private static final class Entries<E> extends AbstractList<E> implements ObjectList<E> {
        /**
         * The caller's array itself, not a copy, so later writes to that array show through the
         * list.
         */
        private final E[] values;

        Entries(E[] values) {
            this.values = values;
        }

        @Override
        public E get(int index) {
            // An index outside 0 to size()-1 throws ArrayIndexOutOfBoundsException from the array
            // access.
            return values[index];
        }

        @Override
        public int size() {
            return values.length;
        }
    }
}
