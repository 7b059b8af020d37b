/*
 * Passes a stored result object to the callback's onResult with its apiPath, which is read when
 * run() executes, not at construction.
 */
package account.mvp.callback;

import app.network.BaseNetCallback;

public class NotifyObjectRunnable implements Runnable {
    public final BaseNetCallback basePresenter;
    public final Object data;
    public NotifyObjectRunnable(BaseNetCallback presenter, Object object){
        this.basePresenter = presenter;
        this.data = object;
    }
    @Override
    public void run() {
        this.basePresenter.onResult(data,this.basePresenter.apiPath);
    }
}
