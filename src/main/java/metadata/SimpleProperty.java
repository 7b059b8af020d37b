package metadata;

/**
 * Delegate lookup takes no argument; the getter is typed DelegateGetter.
 */
public interface SimpleProperty extends PropertyBase, qz.a_2 {
    Object getDelegate();

    DelegateGetter getGetter();
}
