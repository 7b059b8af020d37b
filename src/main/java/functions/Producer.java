package functions;

/** A no-argument function (a Kotlin Function0 giving any object), so Kotlin code can call or pass it as one. */
public interface Producer extends kotlin.jvm.functions.Function0<Object> {
}
