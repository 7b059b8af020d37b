/*
 * SimpleFunctionDescriptor that also extends qz.n, adding no members.
 */
package metadata;

public interface SetterAccessor extends SimpleFunctionDescriptor, qz.n {
}
