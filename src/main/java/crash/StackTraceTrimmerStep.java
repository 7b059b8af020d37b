package crash;

/** Shortens a crash's stack trace before it is stored; a short trace comes back as it is. */
public interface StackTraceTrimmerStep {
    StackTraceElement[] trimStackTrace(StackTraceElement[] stackTrace);
}
