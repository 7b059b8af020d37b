package presenter;

import android.view.View;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.pwd.view.VerifyPwdActivity;

import app.network.BaseNetCallback;

/**
 * The answer to the password check: a right password closes the screen with RESULT_OK; a wrong one
 * shows the server's message (and locks the check when the server names an end time); a request
 * that has to be sent again (onFinish) is sent again.
 */
public final class PwdCheckCallback extends BaseNetCallback {
    public final VerifyEmailPresenter presenter;

    public PwdCheckCallback(VerifyEmailPresenter presenter, VerifyPwdActivity activity) {
        super(activity, BaseData.class, "/sdk/password/verify-crypt");
        this.presenter = presenter;
    }

    @Override
    public void onResult(Object data, String message) {
        if (!presenter.g()) {
            return;
        }
        presenter.getActivity().dismissDialog();
        presenter.getActivity().onSuccess();
    }

    @Override
    public void handleError(BaseData data, String message) {
        if (!presenter.g()) {
            return;
        }
        VerifyPwdActivity activity = presenter.getActivity();
        activity.dismissDialog();
        if (data != null && data.errorExtend != null && data.errorExtend.getEndTime() > System.currentTimeMillis()) {
            presenter.lockUntil(data.errorExtend.getEndTime());
            return;
        }
        String text = data != null && data.message != null ? data.message : activity.getString(R.string.xn_net_unavailable);
        activity.errorView.setErrorText(text);
        activity.errorView.setVisibility(View.VISIBLE);
        // The rejected password is remembered, so the error stays until it is changed.
        activity.errorView.setTag(R.id.passwordInput, activity.passwordInput.getText());
    }

    @Override
    public void onFinish() {
        if (presenter.g()) {
            presenter.verify();
        }
    }
}
