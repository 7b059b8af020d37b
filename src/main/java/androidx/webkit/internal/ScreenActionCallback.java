package androidx.webkit.internal;

import androidx.dynamicanimation.animation.SpringAnimator;

import com.transsion.fm.radio.view.CountDownCallback;
import com.google.common.reflect.MultiPurposeHolder;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.UserCenterActivity;
import com.transsion.xuanniao.account.bind.email.view.BindingEmailActivity;
import com.transsion.xuanniao.account.bind.phone.view.BindingPhoneActivity;
import com.transsion.xuanniao.account.help.view.WebViewActivity;
import com.transsion.xuanniao.account.login.view.LoginActivity;
import com.transsion.xuanniao.account.verify.view.VerifyAccountActivity;
import com.transsion.xuanniao.account.verify.view.VerifyEmailActivity;

import app.policy.PolicyDialogController;
import app.rx2.ClickCallback;
import device.DeviceBrand;
import legal.PolicyUrls;

import ui.listeners.ActionCallback;
import ui.listeners.CloseListener;
import ui.listeners.VisibilityListener;

/**
 * One small callback whose kind (a) says what its owner b is. Kind 19: the FM screen's sleep-timer
 * countdown (MultiCountDownTimer reads the FMRadioFragment from b and does the work itself).
 * Kind 28: the bind-email screen's code field (get-code asks for a code); when its countdown ends the get-code button state is
 * worked out again. Kind 26: the emergency-contact screen's phone input, which nothing notifies.
 * Kind 8: the login screen's user-agreement link (31 its privacy-policy link); kind 20 the user center's privacy-policy link
 * (b its policy dialog). Kind 22: the verify-email screen's captcha image (a tap fetches a new
 * one). Kinds 23 and 24: the verify-email and bind-phone screens' code fields (the get-code button
 * asks for a code, the end of its countdown re-checks the button).
 * Kind 21: the verify-account screen's code field, the same way. Kind 29: the user center's
 * user-agreement link (b its policy dialog); kind 30 the privacy-policy link of its upgrade notice
 * (b the notice's holder, its c the screen).
 */
public final class ScreenActionCallback implements CountDownCallback, CloseListener, VisibilityListener, ClickCallback, ActionCallback {
    public final int a;
    public final Object b;

    public ScreenActionCallback(Object owner, int kind) {
        this.b = owner;
        this.a = kind;
    }

    @Override
    public void invoke() {
        if (a == 28) {
            BindingEmailActivity.updateGetCodeState((BindingEmailActivity) b);
        } else if (a == 23) {
            VerifyEmailActivity.updateGetCodeState((VerifyEmailActivity) b);
        } else if (a == 24) {
            BindingPhoneActivity.updateGetCodeState((BindingPhoneActivity) b);
        } else if (a == 22) {
            ((VerifyEmailActivity) b).presenter.showCaptcha();
        } else if (a == 21) {
            VerifyAccountActivity.updateGetCodeState((VerifyAccountActivity) b);
        }
    }

    @Override
    public void onHide() {
        if (a == 23) {
            ((VerifyEmailActivity) b).presenter.requestCode();
        } else if (a == 24) {
            ((BindingPhoneActivity) b).presenter.requestVerificationCode();
        } else if (a == 21) {
            ((VerifyAccountActivity) b).presenter.requestCode();
        } else if (a == 28) {
            ((BindingEmailActivity) b).presenter.sendVerificationCode();
        }
    }

    @Override
    public void onClick() {
        if (a == 8) {
            LoginActivity activity = (LoginActivity) b;
            String url = PolicyUrls.userAgreementUrl(activity.getString(R.string.xn_language));
            if (!url.isEmpty()) {
                WebViewActivity.openUrl(activity, R.string.xn_user_agreement, DeviceBrand.appendParams(url));
            }
        } else if (a == 29) {
            PolicyDialogController helper = (PolicyDialogController) b;
            String url = PolicyUrls.userAgreementUrl(helper.activity.getString(R.string.xn_language));
            if (!url.isEmpty()) {
                WebViewActivity.openUrl(helper.activity, R.string.xn_user_agreement, DeviceBrand.appendParams(url));
            }
        } else if (a == 31) {
            LoginActivity activity = (LoginActivity) b;
            String url = PolicyUrls.privacyPolicyUrl(activity.getString(R.string.xn_language));
            if (!url.isEmpty()) {
                WebViewActivity.openUrl(activity, R.string.xn_privacy_policy, DeviceBrand.appendParams(url));
            }
        } else if (a == 30) {
            UserCenterActivity activity = (UserCenterActivity) ((MultiPurposeHolder) b).c;
            String url = PolicyUrls.privacyPolicyUrl(activity.getString(R.string.xn_language));
            if (!url.isEmpty()) {
                WebViewActivity.openUrl(activity, R.string.xn_privacy_policy, DeviceBrand.appendParams(url));
            }
        } else if (a == 20) {
            PolicyDialogController helper = (PolicyDialogController) b;
            String url = PolicyUrls.privacyPolicyUrl(helper.activity.getString(R.string.xn_language));
            if (!url.isEmpty()) {
                WebViewActivity.openUrl(helper.activity, R.string.xn_privacy_policy, DeviceBrand.appendParams(url));
            }
        }
    }

    /**
     * A scale spring's update (value, velocity, the animation, whether it scales up): no kind
     * follows it, and no listener of this class is set on a spring.
     */
    public void r(float value, float velocity, SpringAnimator animation, boolean scaleUp) {
    }
}
