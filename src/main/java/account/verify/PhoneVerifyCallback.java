/*
 * Handles the reply to submitting an SMS verification code. On success it returns the full phone
 * number, the code and the presenter's ticket to the caller and closes the screen. On a 400100
 * reply it shows the code-error text and tags the error view with the rejected code. Each handler
 * returns early when the presenter has no activity.
 */
package account.verify;

import android.content.Intent;

import app.network.BaseNetCallback;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.VerifyCodeRes;
import com.transsion.xuanniao.account.verify.view.VerifyPhoneActivity;

public final class PhoneVerifyCallback extends BaseNetCallback {

    public final VerifyPhonePresenter presenter;

    public PhoneVerifyCallback(VerifyPhonePresenter presenter, VerifyPhoneActivity act) {
        super(act, VerifyCodeRes.class);
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Object data, String msg) {
        final VerifyPhonePresenter p = this.presenter;
        if (!p.hasActivity()) return;
        final VerifyPhoneActivity activity = (VerifyPhoneActivity) p.view;
        final Intent intent = new Intent();
        // The number is the country code and the local number joined by a hyphen, so country code
        // "91" and phone "9876543210" give "91-9876543210".
        intent.putExtra("phone", activity.presenter.getCountryCode() + "-" + activity.getPhoneText());
        // The code is passed as typed, without trimming, and -1 below equals Activity.RESULT_OK.
        intent.putExtra("verification_code", activity.smsCodeInput.getText());
        intent.putExtra("ticket", activity.presenter.ticket);
        activity.setResult(-1, intent);
        activity.finish();
    }

    @Override
    public final void onFinish() {
        final VerifyPhonePresenter p = this.presenter;
        if (!p.hasActivity()) return;
        p.verifyCode();
    }

    @Override
    public final void handleError(BaseData baseData, String msg) {
        final VerifyPhonePresenter p = this.presenter;
        if (!p.hasActivity()) return;
        p.getActivity().hideLoading();
        final int errorCode = baseData.code;
        if (errorCode == 400100) {
            final VerifyPhoneActivity activity = (VerifyPhoneActivity) p.view;
            activity.errorView.setErrorText(activity.getString(R.string.xn_code_error));
            activity.errorView.setVisibility(0);
            // The tag holds the code exactly as typed, keyed by the smsCodeInput id.
            activity.errorView.setTag(R.id.smsCodeInput, activity.smsCodeInput.getText());
        } else {
            super.handleError(baseData, msg);
        }
    }
}
