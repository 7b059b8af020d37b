package unnamed;

/**
 * One step of the home page's start-up queue (a popup, a badge, an activity page ...). The queue
 * runs the steps one after another; a step calls done when it has finished its work.
 */
public abstract class DelayTask {
    public abstract void run(Runnable done);
}
