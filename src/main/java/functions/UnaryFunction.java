package functions;

/** A one-argument function (a Kotlin Function1 taking and giving any object). */
public interface UnaryFunction extends kotlin.jvm.functions.Function1<Object, Object> {
}
