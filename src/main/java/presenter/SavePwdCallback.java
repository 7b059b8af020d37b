package presenter;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.pwd.view.SetPwdActivity;

import app.network.BaseNetCallback;

/**
 * The answer to the new password: a saved password marks the account and closes the screen with
 * RESULT_OK; a refused one goes to the base handler; a request that got no answer (onFinish)
 * shows the network error.
 */
public final class SavePwdCallback extends BaseNetCallback {
    public final ActivityWrapper presenter;

    public SavePwdCallback(ActivityWrapper presenter, SetPwdActivity activity, String path) {
        super(activity, BaseData.class, path);
        this.presenter = presenter;
    }

    @Override
    public void onResult(Object data, String message) {
        if (!presenter.isAttached()) {
            return;
        }
        presenter.getActivity().dismissDialog();
        presenter.getActivity().markPasswordSetAndFinish();
    }

    @Override
    public void handleError(BaseData data, String message) {
        if (!presenter.isAttached()) {
            return;
        }
        super.handleError(data, message);
    }

    /** The request failed on the way (no answer): the dialog goes and the network error shows. */
    @Override
    public void onFinish() {
        if (presenter.isAttached()) {
            SetPwdActivity activity = presenter.getActivity();
            activity.dismissDialog();
            activity.showToast(activity.getString(R.string.xn_net_unavailable));
        }
    }
}
