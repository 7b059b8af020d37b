/*
 * Calls the stored BaseNetCallback's onFinish() each time run() executes, so that call can be
 * handed to a Handler or executor.
 */
package account.mvp.callback;

import app.network.BaseNetCallback;

public class ExecuteRunnable implements Runnable {
    public final BaseNetCallback presenter;
    public ExecuteRunnable(BaseNetCallback basePresenter){
        this.presenter = basePresenter;
    }
    @Override
    public void run() {
        this.presenter.onFinish();
    }
}
