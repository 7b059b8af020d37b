package app.util2;

/** How a crashed session's process ended, as the native crash files describe it. */
public interface SessionRecord {
}
