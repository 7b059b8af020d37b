/*
 * SimpleFunctionDescriptor that is also a Kotlin one-argument function.
 */
package metadata;

public interface SetterFunctionDescriptor extends SimpleFunctionDescriptor, kotlin.jvm.functions.Function1 {
}
