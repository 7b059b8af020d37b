/*
 * Handles the reply to a captcha image request on the bind screen. Success stores the captcha
 * ticket on the presenter and shows the Base64-decoded image in the captcha input. Error 400407
 * saves the lock's end time under "key_captcha_limit_bind" and starts the presenter's countdown to
 * it. Other errors go to base handling, and both error paths then replace the image with the
 * xn_reduction drawable. onFinish requests a new captcha while the view is attached.
 */
package account.bind2;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.cloud.hisavana.sdk.SdkTaskHolder;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.bind.phone.view.BindingPhoneActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.CaptchaRes;

import app.account2.AccountEncoder;

import app.network.BaseNetCallback;

public final class CaptchaCallback extends BaseNetCallback {

    public final BindPhonePresenter presenter;

    public CaptchaCallback(BindPhonePresenter bindPhonePresenter, BindingPhoneActivity bindingPhoneActivity) {
        super(bindingPhoneActivity, CaptchaRes.class);
        this.presenter = bindPhonePresenter;
    }

    @Override
    public final void handleError(BaseData baseData, String str) {
        BindPhonePresenter bindPhonePresenter = this.presenter;
        if (bindPhonePresenter.isViewAttached()) {
            bindPhonePresenter.getActivity().dismissDialog();
            // 400407 is the only code that skips the base handler.
            if (baseData.code == 400407) {
                // Without errorExtend there is no end time, so nothing is saved and no countdown
                // starts, though the image is still reset.
                if (baseData.errorExtend != null) {
                    // Persist the end of the captcha lock before starting the countdown
                    SdkTaskHolder preferenceStore = SdkTaskHolder.fromContext(bindPhonePresenter.getActivity());
                    long endTime = baseData.errorExtend.getEndTime();
                    preferenceStore.ensureEditor();
                    ((SharedPreferences.Editor) preferenceStore.getEditor()).putLong("key_captcha_limit_bind", endTime);
                    preferenceStore.applyEdits();
                    bindPhonePresenter.startCountdown(baseData.errorExtend.getEndTime());
                }
            } else {
                super.handleError(baseData, str);
            }
            ((BindingPhoneActivity) bindPhonePresenter.b).captchaInput.setImageResource(R.drawable.xn_reduction);
        }
    }

    @Override
    public final void onResult(Object result, String str) {
        CaptchaRes captchaRes = (CaptchaRes) result;
        BindPhonePresenter bindPhonePresenter = this.presenter;
        if (bindPhonePresenter.isViewAttached()) {
            bindPhonePresenter.getActivity().dismissDialog();
            // The ticket is kept on the presenter alongside the image now shown, replacing any
            // earlier ticket.
            bindPhonePresenter.captchaTicket = captchaRes.getCaptchaTicket();
            Bitmap b64Str = AccountEncoder.decodeBase64Bitmap(captchaRes.getCaptchaBase64());
            ((BindingPhoneActivity) bindPhonePresenter.b).captchaInput.setImageBitmap(b64Str);
        }
    }

    @Override
    public final void onFinish() {
        BindPhonePresenter bindPhonePresenter = this.presenter;
        if (bindPhonePresenter.isViewAttached()) {
            // Retrying here leads back into this same callback on the next reply.
            bindPhonePresenter.requestCaptcha();
        }
    }
}
