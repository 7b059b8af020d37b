package callback;


/** Runs a holder's one action. */
public interface ActionCallback {
    void onAction();
}
