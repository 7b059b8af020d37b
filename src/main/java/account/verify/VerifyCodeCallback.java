/*
 * Handles the reply to submitting the SMS code on the account-verify screen. On success it closes
 * the progress dialog and finishes the activity with result -1, which is Activity.RESULT_OK. Error
 * 400100 shows an inline code-error message, and other errors go to the base class. onFinish
 * submits the code again while the view is active.
 */
package account.verify;

import android.app.Activity;
import android.view.View;

import app.network.BaseNetCallback;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.VerifyCodeRes;
import com.transsion.xuanniao.account.verify.view.VerifyAccountActivity;

public final class VerifyCodeCallback extends BaseNetCallback {
    public final VerifyAccountPresenter presenter;

    public VerifyCodeCallback(VerifyAccountPresenter presenter, VerifyAccountActivity activity) {
        super(activity, VerifyCodeRes.class);
        this.presenter = presenter;
    }

    @Override
    public final void handleError(BaseData data, String message) {
        VerifyAccountPresenter presenter = this.presenter;
        if (!presenter.isViewActive()) {
            return;
        }
        presenter.getActivity().dismissDialog();
        // A 400100 error is handled only here and returns before the base class sees it.
        if (data.code == 400100) {
            VerifyAccountActivity activity = (VerifyAccountActivity) presenter.view;
            String str = activity.getString(R.string.xn_code_error);
            activity.errorView.setErrorText(str);
            activity.errorView.setVisibility(View.VISIBLE);
            // The SMS code text present when the error occurred is tagged on the error view under
            // the SMS input's id.
            activity.errorView.setTag(R.id.smsCodeInput, activity.smsCodeInput.getText());
            return;
        }
        super.handleError(data, message);
    }

    @Override
    public final void onResult(Object result, String message) {
        VerifyCodeRes data = (VerifyCodeRes) result;
        VerifyAccountPresenter presenter = this.presenter;
        if (!presenter.isViewActive()) {
            return;
        }
        presenter.getActivity().dismissDialog();
        Activity activity = (VerifyAccountActivity) presenter.view;
        activity.setResult(-1);
        activity.finish();
    }

    @Override
    public final void onFinish() {
        VerifyAccountPresenter presenter = this.presenter;
        if (!presenter.isViewActive()) {
            return;
        }
        presenter.verifyCode();
    }
}
