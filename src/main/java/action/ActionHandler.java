package action;

/** The user centre presenter's action model; kind says which screen it serves. */
public class ActionHandler {
    public final int kind;

    public ActionHandler(int kind) {
        this.kind = kind;
    }
}
