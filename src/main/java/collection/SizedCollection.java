/*
 * Base collection whose final size() returns the abstract getCount(), so subclasses report their
 * count only through getCount.
 */
package collection;

import java.util.AbstractCollection;
import java.util.Collection;

import contract.CountContract;

/**
 * For counting the collection size
 */
public abstract class SizedCollection
        extends AbstractCollection<Object>
        implements Collection<Object>, CountContract {
    @Override
    final public int size() {
        return getCount();
    }

    public abstract int getCount();
}
