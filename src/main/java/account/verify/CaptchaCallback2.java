/*
 * Handles the reply to a captcha request on the phone verification screen. A success stores the
 * captcha ticket on the presenter and shows the decoded Base64 image. An error either records a
 * limit end time and starts a countdown, or goes to the base handler. Each handler returns early
 * when the presenter has no activity, so nothing touches the view after that.
 */
package account.verify;

import android.graphics.Bitmap;
import android.content.SharedPreferences;

import app.account2.AccountEncoder;
import app.network.BaseNetCallback;
import com.cloud.hisavana.sdk.SdkTaskHolder;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.CaptchaRes;
import com.transsion.xuanniao.account.verify.view.VerifyPhoneActivity;

public final class CaptchaCallback2 extends BaseNetCallback {

    public final VerifyPhonePresenter presenter;

    public CaptchaCallback2(VerifyPhonePresenter presenter, VerifyPhoneActivity act) {
        super(act, CaptchaRes.class);
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Object data, String msg) {
        final CaptchaRes res = (CaptchaRes) data;
        final VerifyPhonePresenter p = this.presenter;
        if (!p.hasActivity()) return;
        p.getActivity().hideLoading();
        // The ticket is stored before the image is decoded, so it is already set even if the
        // decode or display step fails.
        p.captchaTicket = res.getCaptchaTicket();
        final VerifyPhoneActivity activity = (VerifyPhoneActivity) p.view;
        Bitmap bitmap = AccountEncoder.decodeBase64Bitmap(res.getCaptchaBase64());
        activity.captchaInput.setImageBitmap(bitmap);
    }

    @Override
    public final void onFinish() {
        final VerifyPhonePresenter p = this.presenter;
        if (!p.hasActivity()) return;
        p.showCaptcha();
    }

    @Override
    public final void handleError(BaseData baseData, String msg) {
        final VerifyPhonePresenter p = this.presenter;
        if (!p.hasActivity()) return;
        p.getActivity().hideLoading();
        // Whatever the code, the captcha image is replaced with the xn_reduction drawable once the
        // branch below finishes, so the old captcha does not stay on screen after an error.
        final int errorCode = baseData.code;
        if (errorCode == 400407) {  //重置密码验证码受限
            // Without errorExtend there is no end time, so nothing is stored and no countdown
            // starts; only the loading state and the image reset apply.
            if (baseData.errorExtend != null) {
                final SdkTaskHolder prefs = SdkTaskHolder.fromContext(p.getActivity());
                final long endTime = baseData.errorExtend.getEndTime();
                // The end time is written between drainQueue and applyEdits, the same order the
                // code-request callbacks use when storing their tickets.
                prefs.drainQueue();
                ((SharedPreferences.Editor) prefs.getEditor()).putLong("key_captcha_limit_reset_pwd", endTime);
                prefs.applyEdits();
                p.startCountdown(baseData.errorExtend.getEndTime());
            }
        } else {
            super.handleError(baseData, msg);
        }
        ((VerifyPhoneActivity) p.view).captchaInput.setImageResource(R.drawable.xn_reduction);
    }
}
