package connection;

/**
 * A remote result listener that holds the task that asked, and which kind of request it was
 * (0: invoke with result, 1: query of the package).
 */
public class ResultListener extends app.callback.ResultListener {
    public final Runnable task;
    public final int kind;

    public ResultListener(Runnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }
}
