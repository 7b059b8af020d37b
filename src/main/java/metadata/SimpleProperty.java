/*
 * Property with a no-argument delegate lookup and a DelegateGetter getter, callable as Function0.
 */
package metadata;

public interface SimpleProperty extends PropertyBase, kotlin.jvm.functions.Function0<Object> {
    Object getDelegate();

    DelegateGetter getGetter();
}
