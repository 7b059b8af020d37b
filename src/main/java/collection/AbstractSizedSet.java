/*
 * Base set whose size() is final and answers from the abstract getSize(), so subclasses supply the
 * count through that method rather than by overriding size().
 */
package collection;

import java.util.AbstractSet;
import java.util.Set;

import rx.contract.ExtendedContract;

/**
 * For counting the set size
 */
public abstract class AbstractSizedSet
        extends AbstractSet<Object>
        implements Set<Object>
, ExtendedContract {
    @Override
    final public int size() {
        return getSize();
    }

    public abstract int getSize();
}
