/*
 * Handles the reply to submitting an email verification code. On success it returns the email, the
 * trimmed code and the presenter's ticket to the caller and closes the screen. On a 400100 reply
 * it shows the code-error text and tags the error view with the rejected code. Each handler
 * returns early when the presenter has no activity.
 */
package account.verify;

import android.content.Intent;

import app.network.BaseNetCallback;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.VerifyCodeRes;
import com.transsion.xuanniao.account.verify.view.VerifyEmailActivity;
import account.email.VerifyEmailPresenter;

public final class EmailVerifyCallback extends BaseNetCallback {

    public final VerifyEmailPresenter presenter;

    public EmailVerifyCallback(VerifyEmailPresenter presenter, VerifyEmailActivity act) {
        super(act, VerifyCodeRes.class);
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Object data, String msg) {
        final VerifyEmailPresenter p = this.presenter;
        if (!p.hasActivity()) return;
        final VerifyEmailActivity activity = (VerifyEmailActivity) p.view;
        final Intent intent = new Intent();
        intent.putExtra("email", activity.getEmailText());
        intent.putExtra("verification_code", activity.smsCodeInput.getText().trim());
        intent.putExtra("ticket", activity.presenter.ticket);
        // -1 equals Activity.RESULT_OK, which is the result code the caller receives together with
        // these three extras.
        activity.setResult(-1, intent);
        activity.finish();
    }

    @Override
    public final void onFinish() {
        final VerifyEmailPresenter p = this.presenter;
        if (!p.hasActivity()) return;
        // onFinish calls sendCode on the presenter, whereas the code-request callback calls
        // requestCode.
        p.sendCode();
    }

    @Override
    public final void handleError(BaseData baseData, String msg) {
        final VerifyEmailPresenter p = this.presenter;
        if (!p.hasActivity()) return;
        p.getActivity().hideLoading();
        final int errorCode = baseData.code;
        if (errorCode == 400100) {
            final VerifyEmailActivity activity = (VerifyEmailActivity) p.view;
            activity.errorView.setErrorText(activity.getString(R.string.xn_code_error));
            activity.errorView.setVisibility(0);
            // The tag holds the trimmed code, the same form that is sent back on success, keyed by
            // the smsCodeInput id.
            activity.errorView.setTag(R.id.smsCodeInput, activity.smsCodeInput.getText().trim());
        } else {
            super.handleError(baseData, msg);
        }
    }
}
