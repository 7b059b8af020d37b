package handler;

/** The user centre presenter's task model; kind says which screen it serves. */
public class TaskHandler {
    public final int kind;

    public TaskHandler(int kind) {
        this.kind = kind;
    }
}
