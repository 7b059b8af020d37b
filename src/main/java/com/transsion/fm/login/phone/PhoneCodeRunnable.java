/*
 * Runnable for the SMS-code screen with three jobs chosen by mode. Mode 0 focuses the code field.
 * Mode 1 runs one tick of the resend countdown. Any other mode refocuses the code field and passes
 * it to CommonUtils.B. The countdown tick keeps itself going by posting the activity's
 * countdownRunnable to the activity's handler every 1000 ms while time remains.
 */
package com.transsion.fm.login.phone;

import androidx.appcompat.widget.AppCompatEditText;

import com.transsion.fm.login.R;

public final class PhoneCodeRunnable implements Runnable {
    public final int mode;
    public final LoginPhoneCodeActivity activity;

    public PhoneCodeRunnable(LoginPhoneCodeActivity loginPhoneCodeActivity, int i) {
        this.mode = i;
        this.activity = loginPhoneCodeActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LoginPhoneCodeActivity loginPhoneCodeActivity = this.activity;
        switch (this.mode) {
            case 0:
                int focusFlags = LoginPhoneCodeActivity.FLAGS;
                loginPhoneCodeActivity.getBinding().etCode.requestFocus();
                return;
            case 1:
                // The count is decremented before the check. For example, 60 becomes 59 and the
                // button shows 59 seconds, while 1 becomes 0 and ends the countdown.
                long remaining = loginPhoneCodeActivity.countdown - 1;
                loginPhoneCodeActivity.countdown = remaining;
                if (remaining > 0) {
                    // While time remains, the resend button stays disabled and its label shows the
                    // remaining seconds through the login_seconds format string.
                    loginPhoneCodeActivity.getBinding().btnResend.setEnabled(false);
                    loginPhoneCodeActivity.getBinding().btnResend.setText(loginPhoneCodeActivity.getString(R.string.login_seconds, Long.valueOf(loginPhoneCodeActivity.countdown)));
                    // The repost goes to the activity's countdownRunnable, not to this instance,
                    // so the ticks continue only while that field holds a runnable doing this
                    // work.
                    loginPhoneCodeActivity.handler.postDelayed(loginPhoneCodeActivity.countdownRunnable, 1000L);
                    return;
                }
                // Once the count reaches zero or below, the button gets its resend label back and
                // becomes clickable again.
                loginPhoneCodeActivity.getBinding().btnResend.setText(R.string.login_phone_code_resend);
                loginPhoneCodeActivity.getBinding().btnResend.setEnabled(true);
                return;
            default:
                int keyboardFlags = LoginPhoneCodeActivity.FLAGS;
                AppCompatEditText appCompatEditText = loginPhoneCodeActivity.getBinding().etCode;
                appCompatEditText.clearFocus();
                appCompatEditText.requestFocus();
                com.blankj.utilcode.util.CommonUtils.B(appCompatEditText);
                return;
        }
    }
}
