/*
 * Handles the server's reply to a request for an SMS verification code on the phone-binding
 * screen. On success it updates the SMS code input and records the send time in shared
 * preferences. Known error codes show a daily or monthly limit dialog, flag the captcha as wrong
 * and fetch a new one, or show the cannot-bind dialog. Every branch reaches the activity through
 * the shared presenter's b field. onFinish asks that presenter to request the code again while its
 * view is attached.
 */
package account.bind2;

import android.content.Context;
import android.content.SharedPreferences;

import com.transsion.widgetslib.dialog.DialogParams;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.bind.phone.view.BindingPhoneActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.AcquireCodeRes;

import dialog.PromptDialogBuilder;

import app.network.BaseNetCallback;

public final class AcquireCodeCallback extends BaseNetCallback {

    public final BindPhonePresenter presenter;

    /**
     * The activity and the AcquireCodeRes type go to the base callback; onResult later casts its
     * result to that same type.
     */
    public AcquireCodeCallback(BindPhonePresenter bindPhonePresenter, BindingPhoneActivity bindingPhoneActivity) {
        super(bindingPhoneActivity, AcquireCodeRes.class);
        this.presenter = bindPhonePresenter;
    }

    @Override
    public final void handleError(BaseData baseData, String str) {
        BindPhonePresenter bindPhonePresenter = this.presenter;
        // The progress dialog is dismissed before branching, so every error path, including the
        // base fallback, starts with it closed.
        bindPhonePresenter.getActivity().dismissDialog();
        int code = baseData.code;
        // 400408 gets the daily-limit title and 400409 the monthly one; both share the same
        // message and confirm button.
        if (code == 400408) {
            BindingPhoneActivity activity = (BindingPhoneActivity) bindPhonePresenter.b;
            PromptDialogBuilder builder = new PromptDialogBuilder(activity, R.style.dialog_soft_input);
            String title = activity.getString(R.string.xn_limit_day);
            DialogParams params = (DialogParams) builder.params;
            params.title = title;
            params.message = activity.getString(R.string.xn_frequent_operation_note);
            // The null listener means the button runs no action of its own here.
            builder.setPositiveButton(activity.getString(R.string.xn_confirm), null);
            builder.show();
        } else if (code == 400409) {
            BindingPhoneActivity activity = (BindingPhoneActivity) bindPhonePresenter.b;
            PromptDialogBuilder builder = new PromptDialogBuilder(activity, R.style.dialog_soft_input);
            String title = activity.getString(R.string.xn_limit_month);
            DialogParams params = (DialogParams) builder.params;
            params.title = title;
            params.message = activity.getString(R.string.xn_frequent_operation_note);
            builder.setPositiveButton(activity.getString(R.string.xn_confirm), null);
            builder.show();
        } else if (code == 400100) {
            BindingPhoneActivity activity = (BindingPhoneActivity) bindPhonePresenter.b;
            activity.errorView.setErrorText(activity.getString(R.string.xn_captcha_error));
            activity.errorView.setVisibility(0);
            // The rejected captcha text is stored on the error view under the captcha input's id,
            // alongside the error message.
            activity.errorView.setTag(R.id.captchaInput, activity.captchaInput.getText());
            // The old captcha was rejected, so a new one is requested right away.
            bindPhonePresenter.requestCaptcha();
        } else if (code == 400001) {
            ((BindingPhoneActivity) bindPhonePresenter.b).showCannotBindDialog();
        } else {
            // Any other code gets the base handling and still gets a fresh captcha.
            super.handleError(baseData, str);
            bindPhonePresenter.requestCaptcha();
        }
    }

    @Override
    public final void onResult(Object result, String str) {
        AcquireCodeRes acquireCodeRes = (AcquireCodeRes) result;
        BindPhonePresenter bindPhonePresenter = this.presenter;
        // Replies that arrive after the view is detached change nothing, not even the saved send
        // time.
        if (bindPhonePresenter.isViewAttached()) {
            bindPhonePresenter.getActivity().dismissDialog();
            BindingPhoneActivity activity = (BindingPhoneActivity) bindPhonePresenter.b;
            activity.showToast(activity.getString(R.string.xn_sent));
            // Reset runs before start so a countdown already running begins again rather than
            // carrying on.
            activity.smsCodeInput.resetCountDown();
            activity.smsCodeInput.startCountDown();
            // The get-code control stays disabled while the countdown runs.
            activity.smsCodeInput.setGetCodeEnable(false);
            Context appCtx = activity.getApplicationContext();
            // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
            SharedPreferences prefs = appCtx.getSharedPreferences("AccountPrefs", 0);
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences.Editor editor = prefs.edit();
            // Whatever the key name suggests, the stored value is the send time in epoch
            // milliseconds.
            editor.putLong("key_binding_phone_count", currentTimeMillis);
            // apply() writes to memory at once and saves to disk in the background, so the UI
            // thread does not block.
            editor.apply();
        }
    }

    @Override
    public final void onFinish() {
        BindPhonePresenter bindPhonePresenter = this.presenter;
        // The retry happens only while the view is attached.
        if (bindPhonePresenter.isViewAttached()) {
            bindPhonePresenter.requestVerificationCode();
        }
    }
}
