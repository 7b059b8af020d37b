package metadata;

/**
 * Delegate lookup takes one argument; the getter is typed GetterFunction.
 */
public interface DelegateProperty1 extends PropertyBase, qz.k_2 {
    Object getDelegate(Object obj);

    GetterFunction getGetter();
}
