package app.compat;

import kotlin.ResultKt;

/**
 * kotlin.Result's boxing functions under names Java can call (their JVM names, constructor-impl
 * and exceptionOrNull-impl, are not Java identifiers). A result is the value itself, or the
 * failure that ResultKt.createFailure made.
 */
public final class Result {
    private Result() {
    }

    public static Object constructor_impl(Object value) {
        return value;
    }

    public static Throwable exceptionOrNull_impl(Object result) {
        if (result instanceof kotlin.Result.Failure) {
            return ((kotlin.Result.Failure) result).exception;
        }
        return null;
    }
}
