/*
 * FunctionDescriptor subtype that adds no members.
 */
package metadata;

public interface VariableDescriptor extends FunctionDescriptor {
}
