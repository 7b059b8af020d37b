/*
 * Handles the reply to a captcha-image request on the account-verify screen. On success it stores
 * the captcha ticket on the presenter and shows the decoded image. Error 400407 with extra data
 * stores the limit's end time and starts a countdown to it, and other errors go to the base class.
 * After either error path, the captcha image is set to the xn_reduction drawable. onFinish asks
 * the presenter to show a captcha again.
 */
package account.verify;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import app.account2.AccountEncoder;
import app.network.BaseNetCallback;
import com.cloud.hisavana.sdk.SdkTaskHolder;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.CaptchaRes;
import com.transsion.xuanniao.account.verify.view.VerifyAccountActivity;

public final class CaptchaCallback extends BaseNetCallback {
    public final VerifyAccountPresenter presenter;

    public CaptchaCallback(VerifyAccountPresenter presenter, VerifyAccountActivity activity) {
        super(activity, CaptchaRes.class);
        this.presenter = presenter;
    }

    @Override
    public final void handleError(BaseData data, String message) {
        VerifyAccountPresenter presenter = this.presenter;
        if (!presenter.isViewActive()) {
            return;
        }
        presenter.getActivity().dismissDialog();
        // Captcha limit reached: store when it ends and count down to it.
        if (data.code == 400407) {
            // Without errorExtend there is no end time, so nothing is stored or counted down; only
            // the image reset below happens.
            if (data.errorExtend != null) {
                SdkTaskHolder holder = SdkTaskHolder.fromContext(presenter.getActivity());
                long time = data.errorExtend.getEndTime();
                // ensureEditor runs before the editor held in secondary is used, and applyEdits
                // follows the put.
                holder.ensureEditor();
                ((SharedPreferences.Editor) holder.secondary).putLong("key_captcha_limit_verify",
                time);
                holder.applyEdits();
                presenter.startCountdown(data.errorExtend.getEndTime());
            }
        } else {
            super.handleError(data, message);
        }
        ((VerifyAccountActivity) presenter.view).captchaInput.setImageResource(R.drawable.xn_reduction);
    }

    @Override
    public final void onResult(Object result, String message) {
        CaptchaRes data = (CaptchaRes) result;
        VerifyAccountPresenter presenter = this.presenter;
        if (!presenter.isViewActive()) {
            return;
        }
        presenter.getActivity().dismissDialog();
        presenter.captchaTicket = data.getCaptchaTicket();
        VerifyAccountActivity activity = (VerifyAccountActivity) presenter.view;
        String base64 = data.getCaptchaBase64();
        // The base64 image text from the reply is decoded to a bitmap for the captcha input.
        Bitmap bitmap = AccountEncoder.decodeBase64Bitmap(base64);
        activity.captchaInput.setImageBitmap(bitmap);
    }

    @Override
    public final void onFinish() {
        VerifyAccountPresenter presenter = this.presenter;
        if (!presenter.isViewActive()) {
            return;
        }
        presenter.showCaptcha();
    }
}
