package coroutines.context;

/** The key a context element is stored and looked up under. */
public interface ContextKey {
}
