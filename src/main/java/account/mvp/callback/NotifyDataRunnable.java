/*
 * Passes a BaseData to the callback's handleError together with the callback's apiPath; apiPath is
 * read when run() executes, not when the task is built.
 */
package account.mvp.callback;

import com.transsion.xuanniao.account.comm.mvpbase.BaseData;

import app.network.BaseNetCallback;

public class NotifyDataRunnable implements Runnable {
    public final BaseNetCallback presenter;
    public final BaseData data;
    public NotifyDataRunnable(BaseNetCallback basePresenter, BaseData baseData){
        this.presenter = basePresenter;
        this.data = baseData;
    }
    @Override
    public void run() {
        this.presenter.handleError(data,this.presenter.apiPath);
    }
}
