package functions;

import kotlin.jvm.functions.Function0;

/** A no-argument callback; it is a Kotlin function, so Kotlin code can call or pass it as one. */
public interface a_2<R> extends Function0<R> {
}
