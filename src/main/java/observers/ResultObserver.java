package observers;

import callback.ResultCallback;

/**
 * Receives the outcome of one request: the data on success, or an error code and message. It is
 * the {@link ResultCallback} observer of a request's BaseDto, with the failure under onFailure.
 */
public abstract class ResultObserver extends ResultCallback {
    public abstract void onSuccess(Object data);

    public abstract void onFailure(String code, String message);

    @Override
    public final void onError(String code, String message) {
        onFailure(code, message);
    }
}
