/*
 * A ContextKey with no members, shared through one static instance.
 */
package coroutines.context;

public final class EmptyContext implements ContextKey {
    public static final EmptyContext instance = new EmptyContext();
}
