/*
 * Handles the reply to an SMS verification code request. On success it shows a toast, starts the
 * resend countdown, records the send time under "key_verify_phone" and keeps the returned ticket
 * on the presenter and in preferences under "sms_ticket". On failure it shows a dialog for the two
 * send-limit codes, an inline error for 400100 or an unknown account, and otherwise defers to the
 * base handler. Every error branch except the two dialogs ends with showCaptcha. Each handler
 * returns early when the presenter has no activity.
 */
package account.verify;

import android.content.Context;
import android.content.SharedPreferences;

import app.network.BaseNetCallback;
import app.ui2.MultiStateHolder;
import com.cloud.hisavana.sdk.SdkTaskHolder;
import com.transsion.widgetslib.dialog.DialogParams;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.AcquireCodeRes;
import com.transsion.xuanniao.account.verify.view.VerifyPhoneActivity;

public final class PhoneCodeCallback extends BaseNetCallback {

    public final VerifyPhonePresenter presenter;

    public PhoneCodeCallback(VerifyPhonePresenter presenter, VerifyPhoneActivity act) {
        super(act, AcquireCodeRes.class);
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Object data, String msg) {
        final AcquireCodeRes res = (AcquireCodeRes) data;
        final VerifyPhonePresenter p = this.presenter;
        if (!p.hasActivity()) return;
        p.getActivity().hideLoading();
        final VerifyPhoneActivity activity = (VerifyPhoneActivity) p.view;
        activity.showToast(activity.getString(R.string.xn_sent));
        activity.smsCodeInput.setGetCodeEnable(false);
        activity.smsCodeInput.startCountDown();
        activity.smsCodeInput.getEdit().requestFocus();
        // remember when the last sms code was sent
        final SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences("AccountPrefs", 0);
        // This is wall-clock time in milliseconds when the reply arrived; mode 0 on the line above
        // is Context.MODE_PRIVATE.
        final long currentTimeMillis = System.currentTimeMillis();
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("key_verify_phone", currentTimeMillis);
        editor.apply();
        // The ticket is set on the presenter first because the preference write below reads it
        // back from p.ticket.
        p.ticket = res.getTicket();
        final SdkTaskHolder prefs = SdkTaskHolder.fromContext(p.getActivity());
        prefs.drainQueue();
        ((SharedPreferences.Editor) prefs.getEditor()).putString("sms_ticket", p.ticket);
        prefs.applyEdits();
        // A successful send hides any not-exist notice left over from an earlier 400000 reply.
        activity.setNotExistVisible(false);
    }

    @Override
    public final void onFinish() {
        final VerifyPhonePresenter p = this.presenter;
        if (!p.hasActivity()) return;
        p.requestCode();
    }

    @Override
    public final void handleError(BaseData baseData, String msg) {
        final VerifyPhonePresenter p = this.presenter;
        if (!p.hasActivity()) return;
        p.getActivity().hideLoading();
        final int errorCode = baseData.code;
        if (errorCode == 400408) { //发送频繁/当日次数超限 operation too frequently
            final VerifyPhoneActivity activity = (VerifyPhoneActivity) p.view;
            final MultiStateHolder builder = new MultiStateHolder(activity, R.style.dialog_soft_input);
            final String title = activity.getString(R.string.xn_frequent_operation);
            final DialogParams params = (DialogParams) builder.extra;
            params.title = title;
            params.message = activity.getString(R.string.xn_limit_day);
            // No listener is attached to the confirm button, and unlike the later branches the two
            // limit dialogs do not call showCaptcha.
            builder.setPositiveButton(activity.getString(R.string.xn_confirm), null);
            builder.show();
        } else if (errorCode == 400409) { //发送频繁/当月次数超限 operation too frequently
            final VerifyPhoneActivity activity = (VerifyPhoneActivity) p.view;
            final MultiStateHolder builder = new MultiStateHolder(activity, R.style.dialog_soft_input);
            final String title = activity.getString(R.string.xn_frequent_operation);
            final DialogParams params = (DialogParams) builder.extra;
            params.title = title;
            // This is the same dialog as the daily case, differing only in the xn_limit_month
            // message.
            params.message = activity.getString(R.string.xn_limit_month);
            builder.setPositiveButton(activity.getString(R.string.xn_confirm), null);
            builder.show();
        } else if (errorCode == 400100) {
            // This shows the captcha error text and keeps the rejected captcha as a tag under the
            // captchaInput id before showCaptcha is called.
            final VerifyPhoneActivity activity = (VerifyPhoneActivity) p.view;
            activity.errorView.setErrorText(activity.getString(R.string.xn_captcha_error));
            activity.errorView.setVisibility(0);
            activity.errorView.setTag(R.id.captchaInput, activity.getCaptchaText());
            p.showCaptcha();
        } else if (errorCode == 400000) { //account not register
            final Context con = p.getActivity();
            // The is_logged_in flag, read with a default of false, picks how this is shown. If
            // true, an inline error is tagged with the phone number. If false or absent, the
            // not-exist notice is shown instead. Both paths call showCaptcha.
            if (((SharedPreferences) SdkTaskHolder.fromContext(con).getPreferences()).getBoolean("is_logged_in", false)) {
                final VerifyPhoneActivity activity = (VerifyPhoneActivity) p.view;
                activity.errorView.setErrorText(activity.getString(R.string.xn_not_exist));
                activity.errorView.setVisibility(0);
                activity.errorView.setTag(R.id.accountInput, activity.getPhoneText());
                p.showCaptcha();
            } else {
                ((VerifyPhoneActivity) p.view).setNotExistVisible(true);
                p.showCaptcha();
            }
        } else {
            // Any other code goes to the base class handling, and then showCaptcha is called.
            super.handleError(baseData, msg);
            p.showCaptcha();
        }
    }
}
