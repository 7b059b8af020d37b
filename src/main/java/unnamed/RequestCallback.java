package unnamed;

import com.lzy.okgo.callback.Callback;

/**
 * The callback a request to the app's server reports to (the app's callbacks are all of this
 * kind, so one can be passed to a request's execute as is).
 */
public interface RequestCallback<T> extends Callback<T> {
}
