/*
 * Property with a two-argument delegate lookup and a DelegateSetter getter, also extending qz.n.
 */
package metadata;

public interface DelegateProperty2 extends PropertyBase, qz.n {
    Object getDelegate(Object obj, Object obj2);

    DelegateSetter getGetter();
}
