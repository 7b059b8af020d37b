package coroutines.context;

/** A context made of one element, known by its key. */
public interface ContextElement extends CoroutineContext {
    ContextKey getKey();
}
