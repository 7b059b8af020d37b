package functions;

/** A two-argument callback; it is a Kotlin function, so Kotlin code can call or pass it as one. */
public interface Function2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
