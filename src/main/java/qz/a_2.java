package qz;

import kotlin.jvm.functions.Function0;

/**
 * A function of no arguments: implementers give {@code invoke()}, so Kotlin code takes them as
 * {@code () -> Any?} (lazy initialisers, callbacks).
 */
public interface a_2 extends Function0<Object> {
}
