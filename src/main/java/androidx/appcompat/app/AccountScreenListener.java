package androidx.appcompat.app;

import android.content.Intent;

import java.io.File;

import account.profile.UserCenterAvatarCallback2;
import account.profile.UserCenterPresenter;
import app.rx2.ClickCallback;
import app.security.ImageHelper;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.bind.phone.view.BindingPhoneActivity;
import com.transsion.xuanniao.account.center.view.UserCenterActivity;
import com.transsion.xuanniao.account.help.view.WebViewActivity;
import com.transsion.xuanniao.account.login.view.CountrySelectActivity;
import com.transsion.xuanniao.account.login.view.LoginActivity;
import com.transsion.xuanniao.account.verify.view.VerifyAccountActivity;
import picker.AvatarPickListener;
import ui.listeners.ActionCallback;
import ui.listeners.CloseListener;

/**
 * Listener shared by the account screens; kind says which: 26 the user center's avatar pick. The
 * picked copy's size asks for an upload address (behind the loading dialog); UserCenterAvatarCallback2
 * then sends the file and saves the new avatar to the profile. 4 the login screen's developer-policy
 * link, 20 the verify-account screen's captcha image (a tap fetches a new one), 23 the bind-phone
 * screen's country code (opens the country picker), 24 its captcha image (a tap fetches a new one).
 */
public final class AccountScreenListener implements AvatarPickListener, ClickCallback, ActionCallback, CloseListener {
    public final Object target;
    public final int kind;

    public AccountScreenListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick() {
        if (kind == 4) {
            LoginActivity activity = (LoginActivity) target;
            WebViewActivity.openUrl(activity, activity.uiConfig.extDeveloperRes,
                    activity.getString(activity.uiConfig.extDeveloperUrl));
        }
    }

    @Override
    public void invoke() {
        if (kind == 20) {
            ((VerifyAccountActivity) target).presenter.showCaptcha();
        } else if (kind == 23) {
            BindingPhoneActivity activity = (BindingPhoneActivity) target;
            activity.startActivityForResult(new Intent(activity, CountrySelectActivity.class)
                    .putExtra("countryCode", activity.presenter.getCountryCode()), activity.requestCode);
        } else if (kind == 24) {
            ((BindingPhoneActivity) target).presenter.requestCaptcha();
        }
    }

    @Override
    public void onAvatarPicked(File file) {
        UserCenterActivity activity = (UserCenterActivity) target;
        UserCenterPresenter presenter = activity.presenter;
        if (presenter == null) {
            return;
        }
        long size = file.length();
        activity.showDialog(activity.getString(R.string.xn_loading));
        ImageHelper.requestAvatarUrl(activity, size, new UserCenterAvatarCallback2(presenter, activity, size));
    }
}
