package blurcore;

/**
 * Where a blur task hands its result back to (the blur view's main-thread handler holder). The
 * task types its dispatcher by this interface; the holder carries the handler itself.
 */
public interface ResultDispatcher {
}
