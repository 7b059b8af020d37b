/*
 * Two-argument delegate property that adds a ValueSetterFunction setter.
 */
package metadata;

public interface DelegatedProperty extends DelegateProperty2, PropertyBase {
    ValueSetterFunction getSetter();
}
