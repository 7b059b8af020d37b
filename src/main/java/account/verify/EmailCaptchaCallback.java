/*
 * Handles the reply to a captcha-image request on the verify-email screen, following the same
 * steps as the account-verify captcha reply. On success it keeps the captcha ticket on the
 * presenter and shows the decoded image. Error 400407 with extra data stores the limit's end time
 * under key_captcha_limit_reset_pwd and starts a countdown to it, and other errors go to the base
 * class. Both error paths end by setting the captcha image to xn_reduction. onFinish asks the
 * presenter to request a code again rather than a captcha.
 */
package account.verify;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import account.email.VerifyEmailPresenter;
import app.account2.AccountEncoder;
import app.network.BaseNetCallback;
import com.cloud.hisavana.sdk.SdkTaskHolder;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.CaptchaRes;
import com.transsion.xuanniao.account.verify.view.VerifyEmailActivity;

public final class EmailCaptchaCallback extends BaseNetCallback {
    public final VerifyEmailPresenter presenter;

    public EmailCaptchaCallback(VerifyEmailPresenter presenter, VerifyEmailActivity activity) {
        super(activity, CaptchaRes.class);
        this.presenter = presenter;
    }

    @Override
    public final void handleError(BaseData data, String errorMessage) {
        VerifyEmailPresenter presenter = this.presenter;
        if (!presenter.isViewActive()) {
            return;
        }
        presenter.getActivity().dismissDialog();
        int errorCode = data.code;
        // Captcha limit reached: store when it ends and count down to it.
        if (errorCode == 400407) {
            // With no errorExtend, nothing is stored or counted down; only the image is reset.
            if (data.errorExtend != null) {
                SdkTaskHolder holder = SdkTaskHolder.fromContext(presenter.getActivity());
                long time = data.errorExtend.getEndTime();
                holder.ensureEditor();
                ((SharedPreferences.Editor) holder.secondary)
                    .putLong("key_captcha_limit_reset_pwd", time);
                holder.applyEdits();
                // The countdown is started with the same end time that was just stored.
                presenter.startCountdown(data.errorExtend.getEndTime());
            }
        } else {
            super.handleError(data, errorMessage);
        }
        ((VerifyEmailActivity) presenter.view).captchaInput.setImageResource
        (R.drawable.xn_reduction);
    }

    @Override
    public final void onResult(Object result, String message) {
        CaptchaRes data = (CaptchaRes) result;
        VerifyEmailPresenter presenter = this.presenter;
        if (!presenter.isViewActive()) {
            return;
        }
        presenter.getActivity().dismissDialog();
        presenter.captchaTicket = data.getCaptchaTicket();
        VerifyEmailActivity activity = (VerifyEmailActivity) presenter.view;
        String encoded = data.getCaptchaBase64();
        Bitmap bitmap = AccountEncoder.decodeBase64Bitmap(encoded);
        activity.captchaInput.setImageBitmap(bitmap);
    }

    @Override
    public final void onFinish() {
        VerifyEmailPresenter presenter = this.presenter;
        if (!presenter.isViewActive()) {
            return;
        }
        // onFinish re-runs the code request only while the view is active.
        presenter.requestCode();
    }

}
