package functions;

/** A deferred piece of work that the caller runs later; its result is usually ignored. */
public interface Action {
    Object invoke();
}
