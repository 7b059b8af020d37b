/*
 * SimpleProperty that adds a SetterFunctionDescriptor setter.
 */
package metadata;

public interface MutableSimpleProperty extends SimpleProperty, PropertyBase {
    SetterFunctionDescriptor getSetter();
}
