package observers;

/** Receives the outcome of one request: the data on success, or an error code and message. */
public abstract class ResultObserver {
    public abstract void onSuccess(Object data);

    public abstract void onFailure(String code, String message);
}
