/*
 * FunctionDescriptor subtype that adds no members.
 */
package metadata;

public interface SimpleFunctionDescriptor extends FunctionDescriptor {
}
