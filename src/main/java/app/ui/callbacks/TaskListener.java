package app.ui.callbacks;

/** Told how the clear-data task ended. */
public interface TaskListener {
}
