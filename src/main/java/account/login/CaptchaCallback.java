/*
 * Handles the reply to a captcha request on the login screen. A reply stores the captcha ticket
 * and code on the presenter, can go straight on to sending the SMS code, shows the decoded captcha
 * image, shows or hides the captcha input, refreshes both buttons and resets the retry count.
 * Error 400407 clears the captcha code and, when an end time is given, stores it under
 * key_captcha_limit_login and starts a countdown to it. After any error, once attached, the
 * captcha image is replaced with the xn_reduction drawable.
 */
package account.login;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import app.account2.AccountEncoder;
import app.analytics3.SoundDownloadingAdTracker;
import app.network.BaseNetCallback;

import com.cloud.hisavana.sdk.SdkTaskHolder;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.login.view.LoginActivity;
import com.transsion.xuanniao.account.model.data.CaptchaRes;

public final class CaptchaCallback extends BaseNetCallback {
    public final LoginPresenter presenter;
    /**
     * Ticket handed back to verifyAndCall in onFinish.
     */
    public final String ticket;

    public CaptchaCallback(LoginPresenter presenter, LoginActivity activityWeakReference, String type, String ticket) {
        super(activityWeakReference, CaptchaRes.class, type);
        this.presenter = presenter;
        this.ticket = ticket;
    }


    @Override
    public final void onResult(Object result, String tag) {
        CaptchaRes baseData = (CaptchaRes) result;
        LoginPresenter loginPresenter = presenter;
        if (!loginPresenter.isAttached()) return;
        loginPresenter.getLoginActivity().dismissDialog();
        // A null reply leaves the stored ticket, code, image and retry count unchanged.
        if (baseData == null) return;
        loginPresenter.captchaTicket = baseData.getCaptchaTicket();
        loginPresenter.captchaCode = baseData.getCaptchaCode();
        // Only a request tagged getCode while verifyMode is set sends the SMS code, and it does so
        // before the image is shown.
        if ("getCode".equals(tag) && loginPresenter.verifyMode)
            loginPresenter.sendSmsCode();
        String code = baseData.getCaptchaCode();
        Bitmap captchaBitmap = AccountEncoder.decodeBase64Bitmap(baseData.getCaptchaBase64());
        LoginActivity activity = (LoginActivity) loginPresenter.b;
        activity.captchaInput.setImageBitmap(captchaBitmap);
        // An empty code shows the input for the user to type; a non-empty code hides it.
        if (TextUtils.isEmpty(code)) {
            activity.captchaInput.setVisibility(View.VISIBLE);
        } else {
            activity.captchaInput.setVisibility(View.GONE);
        }
        // This reads the value stored a few lines above, so the event fires only when the reply
        // carried a null captcha code.
        if (activity.presenter.captchaCode == null) {
            SoundDownloadingAdTracker.getInstance(activity).sendEvent(null, "pic_verify_show");
        }
        activity.updateGetCodeButton();
        activity.updateLoginButton();
        loginPresenter.retryCount = 0;
    }

    @Override
    public final void handleError(BaseData baseData, String tag) {
        LoginPresenter loginPresenter = presenter;
        if (!loginPresenter.isAttached()) return;
        loginPresenter.getLoginActivity().dismissDialog();
        //验证码次数超限
        if (baseData.code == 400407) {
            // The code is cleared even when no end time comes with the error.
            loginPresenter.captchaCode = null;
            if (baseData.errorExtend != null) {
                SdkTaskHolder limitPrefs = SdkTaskHolder.fromContext(loginPresenter.getLoginActivity());
                long endTime = baseData.errorExtend.getEndTime();
                // The editor is read from the holder's secondary field between ensureEditor and
                // applyEdits.
                limitPrefs.ensureEditor();
                ((SharedPreferences.Editor) limitPrefs.secondary).putLong("key_captcha_limit_login", endTime);
                limitPrefs.applyEdits();
                loginPresenter.startCaptchaCountdown(baseData.errorExtend.getEndTime());
            }
        } else {
            super.handleError(baseData, tag);
        }
        ((LoginActivity) loginPresenter.b).captchaInput.setImageResource(R.drawable.xn_reduction);
    }

    @Override
    public final void onFinish() {
        LoginPresenter loginPresenter = presenter;
        if (!loginPresenter.isAttached()) return;
        // Passes the ticket this callback was built with back to verifyAndCall.
        loginPresenter.verifyAndCall(ticket);
    }
}
