/*
 * Callable descriptor, also extending ez.e_2, that reports the external, infix, inline, operator
 * and suspend modifiers.
 */
package metadata;

public interface FunctionDescriptor extends CallableDescriptor, ez.e_2 {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
