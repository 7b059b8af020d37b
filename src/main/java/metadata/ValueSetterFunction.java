/*
 * SimpleFunctionDescriptor that also extends qz.o_2, adding no members.
 */
package metadata;

public interface ValueSetterFunction extends SimpleFunctionDescriptor, qz.o_2 {
}
