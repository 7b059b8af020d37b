/*
 * One-argument delegate property that adds a SetterAccessor setter.
 */
package metadata;

public interface PropertyDescriptor extends DelegateProperty1, PropertyBase {
    SetterAccessor getSetter();
}
