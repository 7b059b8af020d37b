/*
 * Handles the reply to a captcha-image request on the bind-email screen. Success stores the
 * captcha ticket on the presenter and shows the decoded image. Error code 400407 persists a block
 * end time and starts a countdown, and other errors go to the base handler. Both error paths then
 * reset the captcha image to the xn_reduction drawable. onFinish reopens the captcha dialog while
 * the view is attached.
 */
package account.bind;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.cloud.hisavana.sdk.SdkTaskHolder;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.bind.email.view.BindingEmailActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.CaptchaRes;

import app.account2.AccountEncoder;
import app.network.BaseNetCallback;

public final class CaptchaCallback extends BaseNetCallback {
    public final BindEmailPresenter presenter;

    public CaptchaCallback(BindEmailPresenter bindEmailPresenter, BindingEmailActivity bindingEmailActivity) {
        super(bindingEmailActivity, CaptchaRes.class);
        this.presenter = bindEmailPresenter;
    }

    @Override
    public final void handleError(BaseData baseData, String str) {
        this.presenter.getActivity().dismissDialog();
        if (baseData.code == 400407) {
            // Without errorExtend there is no end time, so nothing is stored and no countdown
            // starts, but the image is still reset.
            if (baseData.errorExtend != null) {
                // remember until when captcha requests are blocked
                SdkTaskHolder holder = SdkTaskHolder.fromContext(this.presenter.getActivity());
                long endTime = baseData.errorExtend.getEndTime();
                // The long is put between ensureEditor and applyEdits under
                // key_captcha_limit_bind. It is the same end time that is then passed to
                // startCountdown.
                holder.ensureEditor();
                ((SharedPreferences.Editor) holder.getEditor()).putLong("key_captcha_limit_bind", endTime);
                holder.applyEdits();
                this.presenter.startCountdown(baseData.errorExtend.getEndTime());
            }
        } else {
            super.handleError(baseData, str);
        }
        ((BindingEmailActivity) this.presenter.b).captchaInput.setImageResource(R.drawable.xn_reduction);
    }

    @Override
    public final void onResult(Object obj, String str) {
        CaptchaRes captchaRes = (CaptchaRes) obj;
        if (this.presenter.isViewAttached()) {
            this.presenter.getActivity().dismissDialog();
            // The ticket is kept on the presenter for later calls, and the image is decoded from
            // the Base64 text of the reply.
            this.presenter.captchaTicket = captchaRes.getCaptchaTicket();
            Bitmap bitmap = AccountEncoder.decodeBase64Bitmap(captchaRes.getCaptchaBase64());
            ((BindingEmailActivity) this.presenter.b).captchaInput.setImageBitmap(bitmap);
        }
    }

    @Override
    public final void onFinish() {
        if (!this.presenter.isViewAttached()) {
            return;
        }
        this.presenter.showCaptchaDialog();
    }
}
