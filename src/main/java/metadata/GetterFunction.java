/*
 * VariableDescriptor that is also a Kotlin one-argument function.
 */
package metadata;

public interface GetterFunction extends VariableDescriptor, kotlin.jvm.functions.Function1 {
}
