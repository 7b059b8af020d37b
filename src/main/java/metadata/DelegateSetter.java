/*
 * VariableDescriptor that also extends qz.n, adding no members.
 */
package metadata;

public interface DelegateSetter extends VariableDescriptor, qz.n {
}
