package functions;

import kotlin.jvm.functions.Function1;

/** A one-argument callback; it is a Kotlin function, so Kotlin code can call or pass it as one. */
public interface k_2<P, R> extends Function1<P, R> {
}
