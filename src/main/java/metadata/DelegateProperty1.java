/*
 * Property with a one-argument delegate lookup and a GetterFunction getter, callable as Function1.
 */
package metadata;

public interface DelegateProperty1 extends PropertyBase, kotlin.jvm.functions.Function1 {
    Object getDelegate(Object obj);

    GetterFunction getGetter();
}
