package app.notify;

/** An action run on one listener. */
public interface ListenerAction {
    void invoke(Object listener);
}
