/*
 * VariableDescriptor that is also a Kotlin no-argument function returning Object.
 */
package metadata;

public interface DelegateGetter extends VariableDescriptor, kotlin.jvm.functions.Function0<Object> {
}
