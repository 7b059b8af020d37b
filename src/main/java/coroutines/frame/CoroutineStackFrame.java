package coroutines.frame;

/** A continuation that knows the continuation that called it, for stack traces. */
public interface CoroutineStackFrame {
    CoroutineStackFrame getCallerFrame();
}
