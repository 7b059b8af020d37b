package task;

/** A unit of work posted to run later (on a handler or a view); subclasses say what it does. */
public abstract class BaseTask implements Runnable {
}
