/*
 * Base map that makes entrySet, keySet, size and values final and delegates each to an overridable
 * getter. Subclasses must supply getEntrySet, getKeySet and getSize, while getValueCollection has
 * a default.
 */
package collection;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import rx.contract.ChildContract;

/**
 * Routes {@link #entrySet()}, {@link #keySet()}, {@link #size()} and
 * {@link #values()} to the getters of this class.
 */
abstract public class AbstractViewMap extends AbstractMap<Object, Object>
                                      implements Map<Object, Object>, ChildContract {
    abstract public Set<Entry<Object, Object>> getEntrySet();

    /**
     * The default is AbstractMap's values view, which is built on entrySet() and so on
     * getEntrySet().
     */
    public Collection<Object> getValueCollection() {
        return super.values();
    }

    @Override
    final public Set<Entry<Object, Object>> entrySet() {
        return getEntrySet();
    }

    @Override
    final public Set<Object> keySet() {
        return getKeySet();
    }

    @Override
    final public int size() {
        return getSize();
    }

    @Override
    final public Collection<Object> values() {
        return getValueCollection();
    }

    abstract public Set<Object> getKeySet();

    abstract public int getSize();
}
