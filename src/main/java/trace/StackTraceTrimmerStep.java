package trace;

/** Shortens a crash's stack trace before it is stored, e.g. by folding repeated call cycles. */
public interface StackTraceTrimmerStep {
    StackTraceElement[] collapseStackTrace(StackTraceElement[] stackTraceElements);
}
