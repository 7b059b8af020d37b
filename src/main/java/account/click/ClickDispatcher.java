/*
 * Routes debounced clicks from the account screens and input widgets to the matching action. An
 * integer click type, fixed at construction, picks the branch, and a shared target is cast to the
 * class that type expects. onDebouncedClick is the main entry: it handles the simpler screens
 * inline, hands types 13 to 23 to private per-screen helpers, and sends any other value to the
 * phone-verification branch. Each branch checks the clicked view's id, usually logs a named event
 * through SoundDownloadingAdTracker, and then opens an activity, shows a dialog or calls the
 * screen's presenter. onPostClick is a second override that acts only for types 17 and 22.
 */
package account.click;

import account.ui2.BirthdayNicknameCancelListener;
import account.ui2.CancelDialogClickListener;
import account.ui2.DismissListener;
import account.ui2.EditAddressLayoutListener;
import account.ui2.PersonInfoViews;
import account.login.ui.ConfirmClickListener;
import account.login.ui.ItemMoreClickListener;
import account.login.ui.SmsRequestDialogListener;
import account.profile.AddressEditPresenter;
import account.profile.PersonInfoPresenter;
import account.profile.UserCenterPresenter;
import ads.util.AccountHolder;
import account.ui.address.ShowAddressPopupRunnable;
import account.ui.address.ShowKeyboardRunnable;
import app.account2.AccountEncoder;

import accountui.DialogClickListener;
import accountui.DialogShowListener;

import ads.events.MultiAdapter;

import app.analytics3.SoundDownloadingAdTracker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AccountScreenListener;
import androidx.appcompat.widget.AccountDialogHolder;
import androidx.compose.runtime.FullNameDialogViews;

import app.account.clicks.OptionDialogClickListener;
import app.media.subject.MultiTypeHolder;
import app.privacy.PrivacyPresenter;

import com.cloud.tornetra.sdk.NicknameDialogParts;
import com.google.android.exoplayer2.util.SlotHolder;
import com.google.android.material.search.MultiTextWatcher;
import com.google.common.reflect.MultiPurposeHolder;
import com.transsion.core.log.LogUtils;
import com.transsion.widgetslib.dialog.DateTimePickerState;
import com.transsion.widgetslib.dialog.DialogParams;
import com.transsion.widgetslib.dialog.DismissListenerWrapper;
import com.transsion.widgetslib.dialog.PromptController;
import com.transsion.widgetslib.dialog.PromptDialog;
import com.transsion.widgetslib.widget.timepicker.OSDateTimePicker;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.bind.contact.view.BindingEmergencyContactActivity;
import com.transsion.xuanniao.account.bind.email.view.BindingEmailActivity;
import com.transsion.xuanniao.account.bind.email.view.ManageEmailActivity;
import com.transsion.xuanniao.account.bind.phone.view.BindingPhoneActivity;
import com.transsion.xuanniao.account.bind.phone.view.ManagePhoneActivity;
import com.transsion.xuanniao.account.bind.third.view.TripartiteListActivity;
import com.transsion.xuanniao.account.center.view.EditAddressActivity;
import com.transsion.xuanniao.account.center.view.MyAddressActivity;
import com.transsion.xuanniao.account.center.view.PersonInfoActivity;
import com.transsion.xuanniao.account.center.view.PortraitPreviewActivity;
import com.transsion.xuanniao.account.center.view.SafeCenterActivity;
import com.transsion.xuanniao.account.center.view.UserCenterActivity;
import com.transsion.xuanniao.account.comm.widget.AccountInput;
import com.transsion.xuanniao.account.comm.widget.CaptchaCodeInput;
import com.transsion.xuanniao.account.comm.widget.ContactInput;
import com.transsion.xuanniao.account.comm.widget.NickNameInput;
import com.transsion.xuanniao.account.comm.widget.PhoneInput;
import com.transsion.xuanniao.account.comm.widget.SmsCodeInput;
import com.transsion.xuanniao.account.help.view.PrivacyCenterActivity;
import com.transsion.xuanniao.account.help.view.WebViewActivity;
import com.transsion.xuanniao.account.login.view.CountrySelectActivity;
import com.transsion.xuanniao.account.login.view.LoginActivity;
import com.transsion.xuanniao.account.login.view.LoginSuccessfullyActivity;
import com.transsion.xuanniao.account.model.data.AccountRes;
import com.transsion.xuanniao.account.model.data.CountryData;
import com.transsion.xuanniao.account.pwd.view.SelectResetMethodActivity;
import com.transsion.xuanniao.account.pwd.view.SetPwdActivity;
import com.transsion.xuanniao.account.pwd.view.VerifyPwdActivity;
import com.transsion.xuanniao.account.verify.view.VerifyAccountActivity;
import com.transsion.xuanniao.account.verify.view.VerifyEmailActivity;
import com.transsion.xuanniao.account.verify.view.VerifyPhoneActivity;

import device.DeviceBrand;



import legal.PolicyUrls;

import app.network.MainHandlerHolder;

import picker.DateChangeListener;

import tracking.TrackerUtils;

import app.ui2.MultiStateHolder;
import ui.listeners.AccountInputListener;
import ui.listeners.ActionCallback;
import ui.listeners.ClickContactListener;
import ui.listeners.CloseListener;
import ui.listeners.InputFocusListener;
import ui.listeners.ItemClickListener;
import ui.listeners.VisibilityListener;

import valueutil.ValueUtils;

import app.rx2.DebouncedClickListener;
import app.rx2.EditAddressPopup;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Overrides both onDebouncedClick and onPostClick of DebouncedClickListener. One listener class
 * serves every screen, so supporting another screen means picking an unused clickType value and
 * adding a case for it in the switch.
 */
public final class ClickDispatcher extends DebouncedClickListener {
    /**
     * Selects the branch in both overrides. 0 is emergency contact binding, 1 email binding, 2
     * email management, 3 phone binding, 4 phone management, 5 the third-party list, 6 address
     * editing, 7 the address list, 8 personal info, 9 the security center and 10 the user center.
     * 11 to 15 are the account, captcha, contact, phone and SMS-code inputs, 16 the privacy
     * center, 17 login, 18 login success, 19 reset method, 20 set password, 21 verify password, 22
     * verify account and 23 verify email. Any other value means phone verification.
     */
    public final int clickType;
    /**
     * Cast without a check to the class that clickType expects, so a mismatched pair throws
     * ClassCastException on the first click. Activity and View both implement KeyEvent.Callback,
     * which lets this one field hold either a screen or an input widget.
     */
    public final KeyEvent.Callback target;

    /**
     * The target comes first and the type second, and the two must agree as listed for clickType.
     */
    public ClickDispatcher(KeyEvent.Callback callback, int i5) {
        this.clickType = i5;
        this.target = callback;
    }

    /**
     * Forwards a click on any view of the contact widget, with no id check, to its
     * clickContactListener. If no listener is set, the click does nothing.
     */
    private final void onContactClick(View view) {
        ClickContactListener clickContactListener = ((ContactInput) this.target).clickContactListener;
        if (clickContactListener != null) {
            clickContactListener.invoke();
        }
    }

    /**
     * Only the view with id cc counts here. The stored CloseListener is invoked with no arguments.
     */
    private final void onPhoneInputClick(View view) {
        if (view.getId() == R.id.cc) {
            CloseListener closeListener = ((PhoneInput) this.target).inputListener;
            if (closeListener != null) {
                closeListener.invoke();
            }
        }
    }

    /**
     * Only the getCode view counts. Its click calls onHide on the SmsCodeInput's listener and is
     * dropped when that listener is null.
     */
    private final void onSmsCodeClick(View view) {
        if (view.getId() == R.id.getCode) {
            VisibilityListener visibilityListener = ((SmsCodeInput) this.target).smsCodeListener;
            if (visibilityListener != null) {
                visibilityListener.onHide();
            }
        }
    }

    /**
     * Handles three rows of the privacy center. The policy and agreement rows each log an event
     * and ask PolicyUrls for a URL using the xn_language string. They open that URL in
     * WebViewActivity after DeviceBrand.appendParams, or fall back to the presenter page "policy"
     * or "usage" when the URL is empty. The FAQ row always ends with openPage("faq").
     */
    private final void onPrivacyCenterClick(View view) {
        // Used as the language when the activity returns no Resources, so the URL lookup gets an
        // empty string rather than null.
        String str = "";
        PrivacyCenterActivity privacyCenterActivity = (PrivacyCenterActivity) this.target;
        if (view.getId() == R.id.privacyPolicyL) {
            SoundDownloadingAdTracker.getInstance(privacyCenterActivity).sendEvent(null, "pc_privacy_policy_cl");
            Resources resources = privacyCenterActivity.getResources();
            String b10 = PolicyUrls.privacyPolicyUrl(resources != null ? resources.getString(R.string.xn_language) : str);
            // Covers both null and empty. The early return keeps the web view from opening with no
            // URL and leaves the presenter to show the page.
            if (TextUtils.isEmpty(b10)) {
                PrivacyPresenter presenter = privacyCenterActivity.presenter;
                presenter.openPage("policy");
                return;
            }
            // The string resource id is passed together with the finished URL. The user agreement
            // branch below mirrors this with its own event, presenter page and string.
            WebViewActivity.openUrl(privacyCenterActivity, R.string.xn_privacy_policy, DeviceBrand.appendParams(b10));
        } else if (view.getId() == R.id.userAgreementL) {
            SoundDownloadingAdTracker.getInstance(privacyCenterActivity).sendEvent(null, "pc_user_agreement_cl");
            Resources resources2 = privacyCenterActivity.getResources();
            String a10 = PolicyUrls.userAgreementUrl(resources2 != null ? resources2.getString(R.string.xn_language) : str);
            if (TextUtils.isEmpty(a10)) {
                PrivacyPresenter presenter2 = privacyCenterActivity.presenter;
                presenter2.openPage("usage");
                return;
            }
            WebViewActivity.openUrl(privacyCenterActivity, R.string.xn_user_agreement, DeviceBrand.appendParams(a10));
        } else if (view.getId() == R.id.faqL) {
            SoundDownloadingAdTracker.getInstance(privacyCenterActivity).sendEvent(null, "hc_normal_ques_cl");
            // "connectivity" is the Context.CONNECTIVITY_SERVICE name. A null manager skips the
            // checks below, so connected stays false.
            ConnectivityManager connectivityManager = (ConnectivityManager) privacyCenterActivity.getApplicationContext().getSystemService("connectivity");
            // Counts as connected only with a wifi, cellular, VPN or ethernet transport
            boolean connected = false;
            if (connectivityManager != null) {
                // Any exception from the network queries is printed and leaves connected false,
                // which only adds the offline event.
                try {
                    Network activeNetwork = connectivityManager.getActiveNetwork();
                    if (activeNetwork != null) {
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                        if (networkCapabilities != null && (networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(0) || networkCapabilities.hasTransport(4) || networkCapabilities.hasTransport(3))) {
                            connected = true;
                        }
                    }
                } catch (Exception e10) {
                    e10.printStackTrace();
                }
            }
            // Being offline does not block the FAQ page. It only logs hc_network_invalid_show
            // before openPage runs.
            if (!connected) {
                SoundDownloadingAdTracker.getInstance(privacyCenterActivity).sendEvent(null, "hc_network_invalid_show");
            }
            PrivacyPresenter presenter3 = privacyCenterActivity.presenter;
            presenter3.openPage("faq");
        }
    }

    /**
     * Handles the login screen's buttons except the mode switch, which onPostClick owns. The
     * login, third-party and other-login buttons each need LoginActivity.isAgreementChecked to
     * return true before they act. The boot back and skip buttons and the forgot-password link
     * skip that check.
     */
    private final void onLoginClick(View view) {
        LoginActivity loginActivity = (LoginActivity) this.target;
        if (view.getId() == R.id.loginOrRegister) {
            // The login type is tracked only in code mode. An input that isPhoneNumber accepts
            // counts as "Phone", anything else as "Mail".
            if (loginActivity.presenter.verifyMode) {
                SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker.getInstance(loginActivity);
                AccountInput accountInput = loginActivity.accountInput;
                TrackerUtils.sendWithString(tracker, "login_type", accountInput.isPhoneNumber(accountInput.getText()) ? "Phone" : "Mail", "login_cl");
            }
            // The agreement gate comes after the optional login_type event, so the event is logged
            // even when the login does not start.
            if (LoginActivity.isAgreementChecked(loginActivity)) {
                loginActivity.presenter.onLoginClicked();
            }
        } else if (view.getId() == R.id.googleLogin) {
            SoundDownloadingAdTracker.getInstance(loginActivity).sendEvent(null, "login_by_google_cl");
            // The login start time is stamped before the agreement check, so it updates even
            // when no dialog follows.
            loginActivity.presenter.lastSendTime = System.currentTimeMillis();
            if (LoginActivity.isAgreementChecked(loginActivity)) {
                // The numbers passed here, 2 for this button and 1 for facebookLogin below, are
                // the same type numbers TripartiteListActivity passes for its googleL and
                // facebookL rows.
                LoginActivity.showThirdPartyDialog(loginActivity, 2);
            }
        } else if (view.getId() == R.id.facebookLogin) {
            SoundDownloadingAdTracker.getInstance(loginActivity).sendEvent(null, "login_by_facebook_cl");
            loginActivity.presenter.lastSendTime = System.currentTimeMillis();
            if (LoginActivity.isAgreementChecked(loginActivity)) {
                LoginActivity.showThirdPartyDialog(loginActivity, 1);
            }
        } else if (view.getId() == R.id.otherLogin) {
            // otherLoginType chooses both the event name and the type passed to
            // showThirdPartyDialog. A value other than 7 or 8 logs nothing but still reaches the
            // agreement check and the dialog.
            int i5 = loginActivity.otherLoginType;
            if (i5 == 7) {
                SoundDownloadingAdTracker.getInstance(loginActivity).sendEvent(null, "login_by_line_cl");
            } else if (i5 == 8) {
                SoundDownloadingAdTracker.getInstance(loginActivity).sendEvent(null, "login_by_vk_cl");
            }
            loginActivity.presenter.lastSendTime = System.currentTimeMillis();
            if (LoginActivity.isAgreementChecked(loginActivity)) {
                LoginActivity.showThirdPartyDialog(loginActivity, loginActivity.otherLoginType);
            }
        } else if (view.getId() == R.id.bootBack) {
            // The back and skip buttons log the same oobe_palmid_cl event and differ only in the
            // "button" value of the bundle. Back closes the screen with no confirmation.
            SoundDownloadingAdTracker.getInstance(loginActivity).sendEvent(ValueUtils.bundleWithStrings("page", "login", "button", "back"), "oobe_palmid_cl");
            loginActivity.finish();
        } else if (view.getId() == R.id.bootSkip) {
            SoundDownloadingAdTracker.getInstance(loginActivity).sendEvent(ValueUtils.bundleWithStrings("page", "login", "button", "skip"), "oobe_palmid_cl");
            // Skip shows a one-button notice instead of leaving straight away. Pressing xn_got_it
            // hands control to SmsRequestDialogListener with type 1.
            MultiStateHolder multiStateHolder = new MultiStateHolder(loginActivity, R.style.dialog_soft_input);
            String loginNote = loginActivity.getString(R.string.xn_login_note);
            // The builder exposes its DialogParams through extra, so title and message are set on
            // that object before show.
            DialogParams dialogParams = (DialogParams) multiStateHolder.extra;
            dialogParams.title = loginNote;
            dialogParams.message = loginActivity.getString(R.string.xn_boot_success_tips);
            multiStateHolder.setPositiveButton(loginActivity.getString(R.string.xn_got_it), new SmsRequestDialogListener(loginActivity, 1));
            multiStateHolder.show();
        } else if (view.getId() == R.id.forgotPwd) {
            SoundDownloadingAdTracker.getInstance(loginActivity).sendEvent(null, "forgot_password_cl");
            Intent intent = new Intent(loginActivity, SelectResetMethodActivity.class);
            // The presenter input is reset before the reset-method screen opens, and its result
            // comes back under requestCodeFindPwd.
            loginActivity.presenter.resetInput();
            loginActivity.startActivityForResult(intent, loginActivity.requestCodeFindPwd);
        }
    }

    private final void onLoginSuccessClick(View view) {
        // Only okButton closes the screen. Clicks on other views are ignored.
        if (view.getId() == R.id.okButton) {
            ((LoginSuccessfullyActivity) this.target).finish();
        }
    }

    /**
     * Each reset route opens its verification screen for a result under its own request code,
     * which lets the result handler tell the phone route from the email route.
     */
    private final void onSelectResetMethodClick(View view) {
        SelectResetMethodActivity selectResetMethodActivity = (SelectResetMethodActivity) this.target;
        if (view.getId() == R.id.phoneButton) {
            SoundDownloadingAdTracker.getInstance(selectResetMethodActivity).sendEvent(null, "reset_by_phone_cl");
            selectResetMethodActivity.startActivityForResult(new Intent(selectResetMethodActivity, VerifyPhoneActivity.class), selectResetMethodActivity.requestCodeSelectPhone);
        } else if (view.getId() == R.id.emailButton) {
            SoundDownloadingAdTracker.getInstance(selectResetMethodActivity).sendEvent(null, "reset_by_email_cl");
            selectResetMethodActivity.startActivityForResult(new Intent(selectResetMethodActivity, VerifyEmailActivity.class), selectResetMethodActivity.requestCodeSelectEmail);
        }
    }

    /**
     * Reacts only to savePwdBtn.
     */
    private final void onSetPwdClick(View view) {
        if (view.getId() == R.id.savePwdBtn) {
            SetPwdActivity setPwdActivity = (SetPwdActivity) this.target;
            // When hasMismatchedPasswords returns true, the method sets passwordSet, shows the
            // xn_pwd_not_same error and disables the save button. It then returns before any event
            // is logged or savePassword is called.
            if (SetPwdActivity.hasMismatchedPasswords(setPwdActivity)) {
                setPwdActivity.passwordSet = true;
                // 0 is View.VISIBLE.
                setPwdActivity.errorView.setVisibility(0);
                setPwdActivity.errorView.setErrorText(setPwdActivity.getString(R.string.xn_pwd_not_same));
                // Nothing in this method turns the button back on.
                setPwdActivity.findViewById(R.id.savePwdBtn).setEnabled(false);
                return;
            }
            // The reset and change flags are checked independently. Both events fire when both are
            // set, and neither fires when neither is set, but savePassword runs in every case.
            if (setPwdActivity.pwdState.isReset) {
                SoundDownloadingAdTracker.getInstance(setPwdActivity).sendEvent(null, "reset_password_cl");
            }
            if (setPwdActivity.pwdState.pwdChange) {
                SoundDownloadingAdTracker.getInstance(setPwdActivity).sendEvent(null, "change_pwd_cl");
            }
            setPwdActivity.pwdState.savePassword();
        }
    }

    private final void onVerifyPwdClick(View view) {
        VerifyPwdActivity verifyPwdActivity = (VerifyPwdActivity) this.target;
        // Switches to account verification for a result, tagging it with source "CD". That is the
        // tag onVerifyAccountClick checks before logging verify_account_show.
        if (view.getId() == R.id.verifyCode) {
            Intent intent = new Intent(verifyPwdActivity, VerifyAccountActivity.class);
            intent.putExtra("source", "CD");
            // Copies this screen's own operation extra, read as an int with -1 when absent, so the
            // next screen sees the same operation.
            intent.putExtra("operation", verifyPwdActivity.getIntent().getIntExtra("operation", -1));
            intent.putExtra("accountId", verifyPwdActivity.verifyState.accountId);
            verifyPwdActivity.startActivityForResult(intent, verifyPwdActivity.requestCodeVerify);
        } else if (view.getId() == R.id.forgetPwd) {
            // The reset-method screen starts without a request code, so no result returns here.
            verifyPwdActivity.startActivity(new Intent(verifyPwdActivity, SelectResetMethodActivity.class));
        } else if (view.getId() == R.id.next) {
            // The logout event fires only when the operation title equals the xn_logout_account
            // string exactly.
            if (verifyPwdActivity.getString(R.string.xn_logout_account).equals(verifyPwdActivity.verifyState.operationTitle)) {
                SoundDownloadingAdTracker.getInstance(verifyPwdActivity).sendEvent(null, "logout_verify_next_cl");
            }
            // verify_account_show is also logged here when this screen itself was opened with
            // source "CD".
            if ("CD".equals(verifyPwdActivity.getIntent().getStringExtra("source"))) {
                SoundDownloadingAdTracker.getInstance(verifyPwdActivity).sendEvent(null, "verify_account_show");
            }
            // verify runs after the optional events in every case, whatever the title or source.
            verifyPwdActivity.verifyState.verify();
        }
    }

    /**
     * Only next is handled here. The verifyPwd link on the same screen is handled in onPostClick.
     */
    private final void onVerifyAccountClick(View view) {
        if (view.getId() == R.id.next) {
            VerifyAccountActivity verifyAccountActivity = (VerifyAccountActivity) this.target;
            if ("CD".equals(verifyAccountActivity.getIntent().getStringExtra("source"))) {
                SoundDownloadingAdTracker.getInstance(verifyAccountActivity).sendEvent(null, "verify_account_show");
            }
            // Submit runs only when checkAccountMatches returns true.
            if (VerifyAccountActivity.checkAccountMatches(verifyAccountActivity)) {
                // Reached only when the account check passes. Otherwise the click ends after the
                // optional event.
                verifyAccountActivity.presenter.verifyCode();
            }
        }
    }

    /**
     * Handles two buttons that the onDebouncedClick branches do not: switchLoginMode for type 17
     * and verifyPwd for type 22. Every other type and view id returns without doing anything.
     */
    @Override
    public void onPostClick(View view) {
        switch (this.clickType) {
            case 17:
                if (view.getId() == R.id.switchLoginMode) {
                    LoginActivity loginActivity = (LoginActivity) this.target;
                    // XOR with true flips verifyMode. onLoginClick reads the new value to decide
                    // whether to log login_type, and switchLoginMode receives it to update the
                    // screen.
                    loginActivity.presenter.verifyMode ^= true;
                    loginActivity.switchLoginMode(loginActivity.presenter.verifyMode);
                    return;
                }
                return;
            case 22:
                // Finishing ends this verification screen, returning control to the screen that
                // started it. For VerifyPwdActivity's verifyCode link, that result arrives under
                // requestCodeVerify.
                if (view.getId() == R.id.verifyPwd) {
                    ((VerifyAccountActivity) this.target).finish();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Main dispatch. Types 0 to 12 are handled inline, 13 to 23 go to one helper each, and any
     * other value is treated as the phone verification screen. In every branch, a view id the
     * branch does not know simply returns.
     */
    @Override
    public final void onDebouncedClick(View view) {
        // The shared fallback for nickname, full name, signature, username, country name and
        // avatar URL when no AccountRes is loaded. The nickname, full name and signature rows
        // overwrite it with the loaded value.
        String str = "";
        switch (this.clickType) {
            case 0:
                if (view.getId() == R.id.bindBtn) {
                    BindingEmergencyContactActivity bindingEmergencyContactActivity = (BindingEmergencyContactActivity) this.target;
                    SoundDownloadingAdTracker.getInstance(bindingEmergencyContactActivity).sendEvent(null, "add_emergency_add_cl");
                    if (!TextUtils.isEmpty(bindingEmergencyContactActivity.phoneInput.getText()) && !bindingEmergencyContactActivity.phoneInput.getText().matches("^[0-9]{6,15}$")) {
                        bindingEmergencyContactActivity.showToast(bindingEmergencyContactActivity.getString(R.string.xn_phone_not_exist));
                        return;
                    } else if (!TextUtils.isEmpty(bindingEmergencyContactActivity.emailInput.getText()) && !bindingEmergencyContactActivity.emailInput.getText().matches("^([A-Za-z0-9_\\-.])+@([A-Za-z0-9_\\-])+\\.(([A-Za-z])+\\.)?([A-Za-z]{2,6})$")) {
                        bindingEmergencyContactActivity.showToast(bindingEmergencyContactActivity.getString(R.string.xn_email_not_exist));
                        return;
                    } else {
                        // bindContact runs only once every non-empty field has matched its
                        // pattern.
                        bindingEmergencyContactActivity.presenter.bindContact();
                        return;
                    }
                } else {
                    return;
                }
            case 1: {
                BindingEmailActivity bindingEmailActivity = (BindingEmailActivity) this.target;
                if (view.getId() == R.id.bindBtn) {
                    bindingEmailActivity.presenter.bindEmail();
                }
                // hideKeyboard runs for every click this listener receives on the screen, not only
                // for bindBtn.
                bindingEmailActivity.hideKeyboard();
                return;
            }
            case 2:
                if (view.getId() == R.id.bindBtn) {
                    ManageEmailActivity manageEmailActivity = (ManageEmailActivity) this.target;
                    SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker.getInstance(manageEmailActivity);
                    // bind_status is 1 when an email is already set and 0 otherwise. An empty or
                    // null email, for example, reports 0 as binding starts.
                    int bindStatus = !TextUtils.isEmpty(manageEmailActivity.email) ? 1 : 0;
                    Bundle bundle = new Bundle();
                    bundle.putString("ti_s_type", "email");
                    bundle.putInt("bind_status", bindStatus);
                    tracker.sendEvent(bundle, "bind_start");
                    Intent intent = new Intent(manageEmailActivity, BindingEmailActivity.class);
                    // The account id is passed on to the binding screen, and the outcome comes
                    // back under requestCode.
                    intent.putExtra("accountId", manageEmailActivity.accountId);
                    manageEmailActivity.startActivityForResult(intent, manageEmailActivity.requestCode);
                    return;
                }
                return;
            case 3:
                // Binding the phone is left entirely to the presenter. No event is logged and no
                // check is made here.
                if (view.getId() == R.id.bindBtn) {
                    ((BindingPhoneActivity) this.target).presenter.bindPhone();
                    return;
                }
                return;
            case 4:
                if (view.getId() == R.id.bindBtn) {
                    ManagePhoneActivity managePhoneActivity = (ManagePhoneActivity) this.target;
                    SoundDownloadingAdTracker tracker2 = SoundDownloadingAdTracker.getInstance(managePhoneActivity);
                    // The same rule as the email branch: 1 when a phone is already set, otherwise
                    // 0, sent with ti_s_type "phone".
                    int bindStatus2 = !TextUtils.isEmpty(managePhoneActivity.phone) ? 1 : 0;
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("ti_s_type", "phone");
                    bundle2.putInt("bind_status", bindStatus2);
                    tracker2.sendEvent(bundle2, "bind_start");
                    Intent intent2 = new Intent(managePhoneActivity, BindingPhoneActivity.class);
                    intent2.putExtra("accountId", managePhoneActivity.accountId);
                    managePhoneActivity.startActivityForResult(intent2, managePhoneActivity.requestCode);
                    return;
                }
                return;
            case 5: {
                // Each of the four rows logs its click event with status 1 when that type is
                // already bound and 0 when not. It then opens either the unbind dialog, titled
                // with the service name, or the bind dialog. The type numbers are 1 for facebookL,
                // 2 for googleL, 8 for vkL and 7 for lineL, each paired with its own
                // isThirdTypeNBound check.
                TripartiteListActivity tripartiteListActivity = (TripartiteListActivity) this.target;
                if (view.getId() == R.id.facebookL) {
                    if (tripartiteListActivity.bindState.isThirdType1Bound()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("status", 1);
                        SoundDownloadingAdTracker.getInstance(tripartiteListActivity).sendEvent(bundle, "bind_facebook_cl");
                        TripartiteListActivity.showUnboundDialog(tripartiteListActivity, 1, tripartiteListActivity.getString(R.string.xn_facebook_title));
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("status", 0);
                    SoundDownloadingAdTracker.getInstance(tripartiteListActivity).sendEvent(bundle, "bind_facebook_cl");
                    TripartiteListActivity.showBindDialog(tripartiteListActivity, 1);
                    return;
                } else if (view.getId() == R.id.googleL) {
                    if (tripartiteListActivity.bindState.isThirdType2Bound()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("status", 1);
                        SoundDownloadingAdTracker.getInstance(tripartiteListActivity).sendEvent(bundle, "bind_google_cl");
                        TripartiteListActivity.showUnboundDialog(tripartiteListActivity, 2, tripartiteListActivity.getString(R.string.xn_google_title));
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("status", 0);
                    SoundDownloadingAdTracker.getInstance(tripartiteListActivity).sendEvent(bundle, "bind_google_cl");
                    TripartiteListActivity.showBindDialog(tripartiteListActivity, 2);
                    return;
                } else if (view.getId() == R.id.vkL) {
                    if (tripartiteListActivity.bindState.isThirdType8Bound()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("status", 1);
                        SoundDownloadingAdTracker.getInstance(tripartiteListActivity).sendEvent(bundle, "bind_vk_cl");
                        TripartiteListActivity.showUnboundDialog(tripartiteListActivity, 8, tripartiteListActivity.getString(R.string.xn_vk_app_title));
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("status", 0);
                    SoundDownloadingAdTracker.getInstance(tripartiteListActivity).sendEvent(bundle, "bind_vk_cl");
                    TripartiteListActivity.showBindDialog(tripartiteListActivity, 8);
                    return;
                } else if (view.getId() == R.id.lineL) {
                    if (tripartiteListActivity.bindState.isThirdType7Bound()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("status", 1);
                        SoundDownloadingAdTracker.getInstance(tripartiteListActivity).sendEvent(bundle, "bind_line_cl");
                        TripartiteListActivity.showUnboundDialog(tripartiteListActivity, 7, tripartiteListActivity.getString(R.string.xn_line_app_title));
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("status", 0);
                    SoundDownloadingAdTracker.getInstance(tripartiteListActivity).sendEvent(bundle, "bind_line_cl");
                    TripartiteListActivity.showBindDialog(tripartiteListActivity, 7);
                    return;
                } else {
                    return;
                }
            }
            case 6: {
                // regionL opens country selection seeded with the current code and name. labelL
                // opens the address label popup.
                EditAddressActivity editAddressActivity = (EditAddressActivity) this.target;
                if (view.getId() == R.id.regionL) {
                    Intent intent3 = new Intent(editAddressActivity, CountrySelectActivity.class);
                    String str3 = editAddressActivity.presenter.countryCode;
                    // When no code is stored, it is looked up from the country name. A countryData
                    // that is not yet loaded passes a null list to CountryData.getCode.
                    if (TextUtils.isEmpty(str3)) {
                        AddressEditPresenter addressEditPresenter = editAddressActivity.presenter;
                        String str4 = addressEditPresenter.country;
                        CountryData countryData = addressEditPresenter.countryData;
                        ArrayList<CountryData.Country> countries = null;
                        if (countryData != null) {
                            countries = countryData.countries;
                        }
                        str3 = CountryData.getCode(editAddressActivity, str4, countries);
                    }
                    intent3.putExtra("countryCode", str3);
                    intent3.putExtra("countryName", editAddressActivity.presenter.country);
                    // The selection screen gets the code, the name and notShowCode set to true,
                    // and the chosen country returns under ADDRESS_REQUEST_CODE.
                    intent3.putExtra("notShowCode", true);
                    editAddressActivity.startActivityForResult(intent3, editAddressActivity.ADDRESS_REQUEST_CODE);
                    return;
                } else if (view.getId() == R.id.labelL) {
                    // blankL is made visible and a global layout listener is registered on the
                    // scroll view each time the label row is clicked, before the popup is shown.
                    editAddressActivity.findViewById(R.id.blankL).setVisibility(0);
                    editAddressActivity.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new EditAddressLayoutListener(editAddressActivity));
                    // The popup is built once per activity and cached in pickerHolder. Later
                    // clicks skip this block and only post the show again.
                    if (editAddressActivity.pickerHolder == null) {
                        EditAddressPopup editAddressPopup = new EditAddressPopup(editAddressActivity, null, 0, R.style.label_popupWindow);
                        Reference reference = new WeakReference<>(editAddressActivity);
                        // The inflated label layout becomes both the popup content and maskView.
                        editAddressPopup.setContentView(editAddressPopup.maskView = ((Activity) reference.get()).getLayoutInflater().inflate(R.layout.xn_label_layout, null));
                        editAddressPopup.setOutsideTouchable(true);
                        ArrayAdapter arrayAdapter = new ArrayAdapter<>((Context) reference.get(), R.layout.xn_popup_item_layout, EditAddressPopup.getLabels((Context) reference.get()));
                        View contentView = editAddressPopup.maskView;
                        // The adapter of labels is attached only when that root view is a
                        // ListView. Otherwise a log line is written and the popup is left without
                        // items.
                        ListView listView = ListView.class.isInstance(contentView) ? (ListView) contentView : null;
                        if (listView == null) {
                            LogUtils.log(5, "LabelPopupWindow", "initView listView is null");
                        } else {
                            listView.setAdapter(arrayAdapter);
                            // ItemClickListener type 2 receives the label picked in this popup.
                            listView.setOnItemClickListener(new ItemClickListener(editAddressPopup, 2));
                        }
                        EditAddressPopup.getLabels(editAddressActivity);
                        editAddressActivity.pickerHolder = editAddressPopup;
                        editAddressPopup.activity = editAddressActivity;
                        // The width copies labelLayout's width as measured when the popup is first
                        // built. Later clicks do not update it.
                        editAddressPopup.setWidth(editAddressActivity.labelLayout.getWidth());
                    }
                    // The popup is shown by ShowAddressPopupRunnable 120 ms after the click,
                    // posted on the scroll view after the visibility change above.
                    editAddressActivity.scrollView.postDelayed(new ShowAddressPopupRunnable(editAddressActivity), 120L);
                    return;
                } else {
                    return;
                }
            }
            case 7:
                // The add screen receives the xn_address_add resource id as an int title extra and
                // reports back under requestCode.
                if (view.getId() == R.id.addAddress) {
                    MyAddressActivity myAddressActivity = (MyAddressActivity) this.target;
                    SoundDownloadingAdTracker.getInstance(myAddressActivity).sendEvent(null, "address_add_cl");
                    Intent intent4 = new Intent(myAddressActivity, EditAddressActivity.class);
                    intent4.putExtra("title", R.string.xn_address_add);
                    myAddressActivity.startActivityForResult(intent4, myAddressActivity.requestCode);
                    return;
                }
                return;
            case 8: {
                // Each personal-info row logs its event and then edits one field. The nickname,
                // full name, gender, birthday and signature rows build a new holder object on
                // every click and fill it from presenter.accountRes.
                PersonInfoActivity personInfoActivity = (PersonInfoActivity) this.target;
                if (view.getId() == R.id.portrait) {
                    SoundDownloadingAdTracker.getInstance(personInfoActivity).sendEvent(null, "my_photo_cl");
                    // The picker opens only when canPick returns true. Otherwise the click just
                    // logs my_photo_cl.
                    if (personInfoActivity.imagePicker.canPick()) {
                        personInfoActivity.imagePicker.pick();
                        return;
                    }
                    return;
                } else if (view.getId() == R.id.nicknameL) {
                    SoundDownloadingAdTracker.getInstance(personInfoActivity).sendEvent(null, "my_nickname_cl");
                    // The holder's callback b is a MultiTypeHolder of type 29 that refers back to
                    // this dispatcher. Every listener built below reaches the activity through the
                    // weak reference.
                    NicknameDialogParts nickNameHolder = new NicknameDialogParts();
                    nickNameHolder.b = new MultiTypeHolder(this, 29);
                    WeakReference weakReference2 = new WeakReference<>(personInfoActivity);
                    AccountRes accountRes = personInfoActivity.presenter.accountRes;
                    if (accountRes != null) {
                        str = accountRes.nickname;
                    }
                    // Builds the dialog when the holder has none and the activity is still
                    // reachable. Otherwise a dialog that exists but is hidden is shown again.
                    if (((PromptDialog) nickNameHolder.a) == null && weakReference2.get() != null) {
                        MultiStateHolder multiStateHolder = new MultiStateHolder((Context) weakReference2.get(), R.style.dialog_soft_input);
                        multiStateHolder.setCustomLayoutRes(R.layout.xn_modify_nickname);
                        ((DialogParams) multiStateHolder.extra).title = ((Context) weakReference2.get()).getString(R.string.xn_modify_nickname);
                        // The positive button gets a null listener at build time. Its real
                        // handler, ItemMoreClickListener type 4, is attached after show by
                        // fetching button -1, the DialogInterface.BUTTON_POSITIVE value.
                        multiStateHolder.setPositiveButton(((Context) weakReference2.get()).getString(R.string.xn_confirm), null);
                        multiStateHolder.setNegativeButton(((Context) weakReference2.get()).getString(R.string.xn_cancel), new BirthdayNicknameCancelListener(1, weakReference2));
                        Dialog dialog = multiStateHolder.create();
                        nickNameHolder.a = dialog;
                        dialog.show();
                        ((PromptDialog) nickNameHolder.a).setOnShowListener(new DialogShowListener(3, nickNameHolder, weakReference2));
                        View confirmButton = ((PromptDialog) nickNameHolder.a).getButton(-1);
                        nickNameHolder.d = confirmButton;
                        confirmButton.setOnClickListener(new ItemMoreClickListener(nickNameHolder, 4, weakReference2, false));
                        // The nickname field comes from the shown dialog's custom layout. A
                        // MultiTextWatcher of type 27 is attached to its inner EditText.
                        NickNameInput nickNameInput = (NickNameInput) ((PromptDialog) nickNameHolder.a).findViewById(R.id.nickNameInput);
                        nickNameHolder.c = nickNameInput;
                        nickNameInput.editText.addTextChangedListener(new MultiTextWatcher(nickNameHolder, 27));
                        ((PromptDialog) nickNameHolder.a).setOnDismissListener(new DismissListenerWrapper(nickNameHolder, 5));
                    } else if (!((PromptDialog) nickNameHolder.a).isShowing()) {
                        ((PromptDialog) nickNameHolder.a).show();
                    }
                    // An empty or missing nickname leaves the field untouched. After that, confirm
                    // is enabled only when the field holds at least one character, and the field
                    // is made focusable and given focus.
                    if (!TextUtils.isEmpty(str)) {
                        ((NickNameInput) nickNameHolder.c).setText(str);
                    }
                    ((Button) nickNameHolder.d).setEnabled(((NickNameInput) nickNameHolder.c).getText().length() > 0);
                    ((NickNameInput) nickNameHolder.c).getEdit().setFocusable(true);
                    ((NickNameInput) nickNameHolder.c).getEdit().setFocusableInTouchMode(true);
                    ((NickNameInput) nickNameHolder.c).getEdit().requestFocus();
                    return;
                } else if (view.getId() == R.id.usernameL) {
                    SoundDownloadingAdTracker.getInstance(personInfoActivity).sendEvent(null, "my_accountid_cl");
                    AccountRes accountRes2 = personInfoActivity.presenter.accountRes;
                    // A remaining-change count of zero or less blocks editing with a toast and the
                    // cannot_modify_id_show event. With no AccountRes loaded, the check is skipped
                    // and the dialog opens with an empty username.
                    if (accountRes2 != null && accountRes2.usernameModifyRemainTimes <= 0) {
                        SoundDownloadingAdTracker.getInstance(personInfoActivity).sendEvent(null, "cannot_modify_id_show");
                        personInfoActivity.showToast(personInfoActivity.getString(R.string.xn_cannot_modify));
                        return;
                    }
                    (personInfoActivity.toolbar = new AccountDialogHolder()).d(personInfoActivity, accountRes2 != null ? accountRes2.username : str);
                    // MultiAdapter type 4 is set as callback c on the new holder after d has been
                    // called with the activity and username.
                    personInfoActivity.toolbar.c = new MultiAdapter(personInfoActivity, 4);
                    return;
                } else if (view.getId() == R.id.fullNameL) {
                    SoundDownloadingAdTracker.getInstance(personInfoActivity).sendEvent(null, "my_name_cl");
                    // Works like the nickname dialog but holds the activity directly. The text is
                    // set even when it is empty, which clears the field, and the cursor is moved
                    // to its end.
                    FullNameDialogViews fullNameHolder = new FullNameDialogViews();
                    AccountRes accountRes4 = personInfoActivity.presenter.accountRes;
                    if (accountRes4 != null) {
                        str = accountRes4.fullName;
                    }
                    Dialog fullNameDialog = (PromptDialog) fullNameHolder.b;
                    if (fullNameDialog == null) {
                        // The activity is stored in h before the dialog is built.
                        fullNameHolder.h = personInfoActivity;
                        MultiStateHolder multiStateHolder3 = new MultiStateHolder(personInfoActivity, R.style.dialog_soft_input);
                        multiStateHolder3.setCustomLayoutRes(R.layout.xn_edit_full_name_view);
                        ((DialogParams) multiStateHolder3.extra).title = personInfoActivity.getString(R.string.xn_modify_full_name);
                        multiStateHolder3.setPositiveButton(personInfoActivity.getString(R.string.xn_confirm), null);
                        // Cancel is handled by CancelDialogClickListener type 1. Confirm is wired
                        // after show, through button -1.
                        multiStateHolder3.setNegativeButton(personInfoActivity.getString(R.string.xn_cancel), new CancelDialogClickListener(personInfoActivity, 1));
                        Dialog dialog = multiStateHolder3.create();
                        fullNameHolder.b = dialog;
                        dialog.setOnShowListener(new DialogShowListener(2, fullNameHolder, personInfoActivity));
                        ((PromptDialog) fullNameHolder.b).show();
                        // The confirm button, the text field, the delete-all view, the counter and
                        // the line view are all looked up in the shown dialog. Their listeners are
                        // attached once, when the dialog is built.
                        fullNameHolder.d = ((PromptDialog) fullNameHolder.b).getButton(-1);
                        fullNameHolder.nameField = (EditText) ((PromptDialog) fullNameHolder.b).findViewById(R.id.fullNameEdit);
                        View deleteAll = ((PromptDialog) fullNameHolder.b).findViewById(R.id.xn_delete_all);
                        fullNameHolder.g = deleteAll;
                        deleteAll.setOnClickListener(new androidx.appcompat.app.SharedClickListener(fullNameHolder, 24));
                        fullNameHolder.e = (TextView) ((PromptDialog) fullNameHolder.b).findViewById(R.id.num);
                        fullNameHolder.f = ((PromptDialog) fullNameHolder.b).findViewById(R.id.line);
                        ((Button) fullNameHolder.d).setOnClickListener(new ItemMoreClickListener(fullNameHolder, 2, personInfoActivity, false));
                        ((EditText) fullNameHolder.nameField).addTextChangedListener(new MultiTextWatcher(fullNameHolder, 19));
                        ((EditText) fullNameHolder.nameField).setOnFocusChangeListener(new InputFocusListener(fullNameHolder, 11));
                    } else if (!fullNameDialog.isShowing()) {
                        ((PromptDialog) fullNameHolder.b).show();
                    }
                    ((EditText) fullNameHolder.nameField).setText(str);
                    // The counter compares the length with 50, so "Ann" shows "3 / 50". The format
                    // uses the default locale's digits.
                    CharSequence text = ((EditText) fullNameHolder.nameField).getText();
                    ((EditText) fullNameHolder.nameField).setSelection(text.length());
                    ((TextView) fullNameHolder.e).setText(String.format(Locale.getDefault(), "%d / %d", Integer.valueOf(((EditText) fullNameHolder.nameField).getText().toString().length()), Integer.valueOf(50)));
                    // Callback i is assigned last, after the dialog is shown and filled.
                    fullNameHolder.i = new MultiAdapter(this, 2);
                    return;
                } else if (view.getId() == R.id.genderL) {
                    SoundDownloadingAdTracker.getInstance(personInfoActivity).sendEvent(null, "my_gender_cl");
                    SlotHolder genderHolder = new SlotHolder();
                    genderHolder.d = new com.transsion.core.pool.MultiTypeHolder(this, 25);
                    // Stays 0 when accountRes is missing, which the index mapping below turns into
                    // 2.
                    int gender = 0;
                    AccountRes accountRes5 = personInfoActivity.presenter.accountRes;
                    if (accountRes5 != null) {
                        gender = accountRes5.getGender();
                    }
                    genderHolder.c = personInfoActivity;
                    // The holder keeps the original gender value in a, while the dialog is given
                    // the derived index.
                    genderHolder.a = gender;
                    // Anything other than the first two genders selects the last item
                    int checkedItem = gender - 1;
                    if (checkedItem != 0 && checkedItem != 1) {
                        checkedItem = 2;
                    }
                    // The item order must match the index mapping. Gender 1 gives index 0
                    // (xn_man), 2 gives index 1 (xn_female), and 0, 3 or any other value gives
                    // index 2 (xn_secrecy).
                    String[] items = {personInfoActivity.getString(R.string.xn_man),
                            ((PersonInfoActivity) genderHolder.c).getString(R.string.xn_female),
                            ((PersonInfoActivity) genderHolder.c).getString(R.string.xn_secrecy)};
                    Dialog genderDialog = (PromptDialog) genderHolder.b;
                    if (genderDialog == null) {
                        PersonInfoActivity dialogActivity = (PersonInfoActivity) genderHolder.c;
                        MultiStateHolder multiStateHolder4 = new MultiStateHolder(dialogActivity, R.style.dialog_soft_input);
                        String title = ((PersonInfoActivity) genderHolder.c).getString(R.string.xn_select_gender);
                        DialogParams dialogParams = (DialogParams) multiStateHolder4.extra;
                        dialogParams.title = title;
                        // OptionDialogClickListener receives the original gender value, not the
                        // index, together with type 2.
                        OptionDialogClickListener optionListener = new OptionDialogClickListener(genderHolder, gender, 2);
                        dialogParams.items = items;
                        dialogParams.checkedIndex = checkedItem;
                        dialogParams.itemListener = optionListener;
                        dialogParams.checkable = true;
                        // Cancel goes through DialogClickListener type 3. There is no positive
                        // button, so the single-choice list is the only way to pick.
                        multiStateHolder4.setNegativeButton(((PersonInfoActivity) genderHolder.c).getString(R.string.xn_cancel), new DialogClickListener(genderHolder, 3));
                        // show on the builder both creates and displays the dialog, and the
                        // returned dialog is kept in b.
                        genderHolder.b = multiStateHolder4.show();
                    } else if (!genderDialog.isShowing()) {
                        ((PromptDialog) genderHolder.b).show();
                    }
                    return;
                } else if (view.getId() == R.id.birthdayL) {
                    SoundDownloadingAdTracker.getInstance(personInfoActivity.getApplicationContext()).sendEvent(null, "my_birthday_cl");
                    // Holder type 19 keeps the picker state in b and the stored birthday string in
                    // c. AccountScreenListener type 24 is set as its callback d.
                    MultiPurposeHolder birthdayHolder = new MultiPurposeHolder(19, false);
                    birthdayHolder.d = new AccountScreenListener(this, 24);
                    WeakReference weakReference3 = new WeakReference<>(personInfoActivity);
                    AccountRes accountRes6 = personInfoActivity.presenter.accountRes;
                    String str5;
                    if (accountRes6 != null) {
                        str5 = accountRes6.birthday;
                    } else {
                        str5 = null;
                    }
                    // By default the date is today, with the month made 1-based by adding 1 to
                    // Calendar.MONTH.
                    int i5 = Calendar.getInstance().get(1);
                    int i10 = Calendar.getInstance().get(2) + 1;
                    int i11 = Calendar.getInstance().get(5);
                    if (!TextUtils.isEmpty(str5)) {
                        // A birthday with at least three dash-separated parts is kept in c, and
                        // its first three parts are parsed as year, month and day. A value such as
                        // "x-y" has only two parts, so today's date stays and c is not set.
                        String[] split = str5.split("-");
                        if (split.length >= 3) {
                            birthdayHolder.c = str5;
                            i5 = Integer.parseInt(split[0]);
                            i10 = Integer.parseInt(split[1]);
                            i11 = Integer.parseInt(split[2]);
                        }
                    }
                    // d receives the year, month and day chosen above.
                    birthdayHolder.d(i5, i10, i11);
                    // Nothing is shown once the activity has been collected. The holder is then
                    // left without picker state.
                    if (weakReference3.get() != null) {
                        Context context = (Context) weakReference3.get();
                        DateTimePickerState pickerState = new DateTimePickerState();
                        // This format is replaced by "yyyy-MM-dd" before the picker is
                        // initialised, so the picker itself is given a date-only format.
                        pickerState.dateFormat = "yyyy-MM-dd HH:mm";
                        pickerState.dateChangeListener = new DateChangeListener(pickerState, 17);
                        pickerState.context = context;
                        // Builder style 0, unlike the other dialogs, which use dialog_soft_input.
                        MultiStateHolder multiStateHolder5 = new MultiStateHolder(context, 0);
                        pickerState.builder = multiStateHolder5;
                        (pickerState.calendar = Calendar.getInstance()).set(1, i5);
                        // Calendar months are 0-based, so the 1-based month is reduced by one
                        // here.
                        pickerState.calendar.set(2, i10 - 1);
                        pickerState.calendar.set(5, i11);
                        ((DialogParams) multiStateHolder5.extra).tag = ((Context) weakReference3.get()).getString(R.string.xn_birthday);
                        // Confirm uses ConfirmClickListener type 2 with the holder and the weak
                        // activity. Cancel uses BirthdayNicknameCancelListener type 0, while the
                        // nickname dialog uses type 1 of the same class.
                        multiStateHolder5.setPositiveButton(((Context) weakReference3.get()).getString(R.string.xn_confirm), new ConfirmClickListener(2, birthdayHolder, weakReference3));
                        multiStateHolder5.setNegativeButton(((Context) weakReference3.get()).getString(R.string.xn_cancel), new BirthdayNicknameCancelListener(0, weakReference3));
                        pickerState.onDateSelectedListener = new com.transsion.core.pool.MultiTypeHolder(birthdayHolder, 27);
                        birthdayHolder.b = pickerState;
                        // Offers the last 99 years up to the current one
                        int minYear = Calendar.getInstance().get(1) - 99;
                        int maxYear = Calendar.getInstance().get(1);
                        // With both bounds set, the non-zero check below passes and
                        // setYearDuration limits the picker's years. A current year Y allows Y-99
                        // through Y.
                        pickerState.minYear = minYear;
                        pickerState.maxYear = maxYear;
                        // The same state object, read back through the holder. From here it is the
                        // only reference used.
                        DateTimePickerState state = (DateTimePickerState) birthdayHolder.b;
                        state.dateFormat = "yyyy-MM-dd";
                        if (state.calendar == null) {
                            state.calendar = Calendar.getInstance();
                        }
                        // The picker layout is inflated from the widget library's resources and
                        // becomes the dialog's custom view, with no spacing.
                        View pickerView = View.inflate(state.context, com.transsion.widgetslib.R.layout.os_picker_date_time_layout, null);
                        OSDateTimePicker picker = state.picker = (OSDateTimePicker) pickerView.findViewById(com.transsion.widgetslib.R.id.datePicker);
                        int stateMinYear = state.minYear;
                        if (stateMinYear != 0 || state.maxYear != 0) {
                            picker.setYearDuration(stateMinYear, state.maxYear);
                        }
                        // The picker is initialised with the calendar already set to the stored or
                        // default date, then given the state's date change listener.
                        state.picker.init(state.calendar, state.dateFormat);
                        state.picker.setOnDateChangeListener(state.dateChangeListener);
                        MultiStateHolder stateBuilder = state.builder;
                        DialogParams pickerParams = (DialogParams) stateBuilder.extra;
                        pickerParams.customView = pickerView;
                        pickerParams.customViewSpacing = 0;
                        // create stores the dialog in the state. Its controller's title view is
                        // then set to a single line with an end ellipsis.
                        PromptController controller = (state.dialog = stateBuilder.create()).controller;
                        View titleView = controller.titleView;
                        if (titleView != null) {
                            TextView textView2 = (TextView) titleView.findViewById(com.transsion.widgetslib.R.id.text_title);
                            textView2.setSingleLine();
                            textView2.setEllipsize(TextUtils.TruncateAt.END);
                        } else {
                            // When the controller has no title view yet, one is inflated against
                            // contentLayout's layout params without being attached and is stored
                            // on the controller first.
                            TextView textView3 = (TextView) (controller.titleView = (LinearLayout) controller.inflater.inflate(com.transsion.widgetslib.R.layout.os_prompt_dialog_title, controller.contentLayout, false)).findViewById(com.transsion.widgetslib.R.id.text_title);
                            textView3.setSingleLine();
                            textView3.setEllipsize(TextUtils.TruncateAt.END);
                        }
                        // The title is refreshed once the title view is set up and before the
                        // dialog is shown.
                        state.refreshTitle();
                        state.dialog.show();
                        DateTimePickerState shownState = (DateTimePickerState) birthdayHolder.b;
                        ((DialogParams) shownState.builder.extra).dismissListener = new DismissListener();
                        return;
                    }
                    return;
                } else if (view.getId() == R.id.signatureL) {
                    SoundDownloadingAdTracker.getInstance(personInfoActivity).sendEvent(null, "my_autograph_cl");
                    // Built like the full-name dialog, except that the soft keyboard is handled by
                    // ShowKeyboardRunnable, posted to the main handler 200 ms after show.
                    PersonInfoViews signatureViews = new PersonInfoViews();
                    signatureViews.callback = new MultiTypeHolder(this, 27);
                    AccountRes accountRes7 = personInfoActivity.presenter.accountRes;
                    if (accountRes7 != null) {
                        str = accountRes7.signature;
                    }
                    Dialog dialog = signatureViews.dialog;
                    if (dialog == null) {
                        signatureViews.activity = personInfoActivity;
                        MultiStateHolder multiStateHolder2 = new MultiStateHolder(personInfoActivity, R.style.dialog_soft_input);
                        multiStateHolder2.setCustomLayoutRes(R.layout.xn_edit_signature_view);
                        ((DialogParams) multiStateHolder2.extra).title = personInfoActivity.getString(R.string.xn_signature);
                        multiStateHolder2.setPositiveButton(personInfoActivity.getString(R.string.xn_confirm), null);
                        multiStateHolder2.setNegativeButton(personInfoActivity.getString(R.string.xn_cancel), new DialogClickListener(personInfoActivity, 4));
                        (signatureViews.dialog = multiStateHolder2.create()).show();
                        // The main Handler is kept in the trace field of
                        // MainHandlerHolder.mainHandler and cast back before posting.
                        perf.convert.TraceProtoConverter handlerWrapper = MainHandlerHolder.mainHandler;
                        ShowKeyboardRunnable showKeyboardRunnable = new ShowKeyboardRunnable(signatureViews, personInfoActivity);
                        ((Handler) handlerWrapper.trace).postDelayed(showKeyboardRunnable, 200L);
                        signatureViews.confirmButton = ((PromptDialog) signatureViews.dialog).getButton(-1);
                        signatureViews.editText = (EditText) signatureViews.dialog.findViewById(R.id.signatureEdit);
                        (signatureViews.deleteAll = signatureViews.dialog.findViewById(R.id.xn_delete_all))
                                .setOnClickListener(new androidx.appcompat.app.SharedClickListener(signatureViews, 23));
                        signatureViews.countView = (TextView) signatureViews.dialog.findViewById(R.id.num);
                        signatureViews.lineView = signatureViews.dialog.findViewById(R.id.line);
                        // Confirm is ItemMoreClickListener type 1 with the activity. The watcher
                        // and focus listener use types 17 and 10.
                        signatureViews.confirmButton.setOnClickListener(new ItemMoreClickListener(signatureViews, 1, personInfoActivity, false));
                        signatureViews.editText.addTextChangedListener(new MultiTextWatcher(signatureViews, 17));
                        signatureViews.editText.setOnFocusChangeListener(new InputFocusListener(signatureViews, 10));
                    } else if (!dialog.isShowing()) {
                        signatureViews.dialog.show();
                    }
                    // A non-empty signature is filled in with the cursor at its end. A
                    // 12-character one, for example, shows "12 / 50".
                    if (!TextUtils.isEmpty(str)) {
                        signatureViews.editText.setText(str);
                        CharSequence signatureText = signatureViews.editText.getText();
                        signatureViews.editText.setSelection(signatureText.length());
                        signatureViews.countView.setText(String.format(Locale.getDefault(), "%d / %d", Integer.valueOf(signatureViews.editText.getText().toString().length()), Integer.valueOf(50)));
                        return;
                    }
                    // With no signature, the field is left as it is and the counter shows "0 /
                    // 50".
                    signatureViews.countView.setText(String.format(Locale.getDefault(), "%d / %d", Integer.valueOf(0), Integer.valueOf(50)));
                    return;
                } else if (view.getId() == R.id.regionL) {
                    // The code is seeded from presenter.avatarUrl. When that is empty, it is
                    // looked up from presenter.signature in the list held by presenter.country,
                    // with a null list when that is not loaded.
                    SoundDownloadingAdTracker.getInstance(personInfoActivity).sendEvent(null, "my_address_cl");
                    Intent intent5 = new Intent(personInfoActivity, CountrySelectActivity.class);
                    String str7 = personInfoActivity.presenter.avatarUrl;
                    if (TextUtils.isEmpty(str7)) {
                        PersonInfoPresenter personInfoPresenter = personInfoActivity.presenter;
                        String str8 = personInfoPresenter.signature;
                        CountryData countryData2 = personInfoPresenter.country;
                        ArrayList<CountryData.Country> countries2 = null;
                        if (countryData2 != null) {
                            countries2 = countryData2.countries;
                        }
                        str7 = CountryData.getCode(personInfoActivity, str8, countries2);
                    }
                    intent5.putExtra("countryCode", str7);
                    AccountRes accountRes8 = personInfoActivity.presenter.accountRes;
                    // The name comes from accountRes.countryName, or the empty fallback, and the
                    // choice returns under request code 1007.
                    intent5.putExtra("countryName", accountRes8 != null ? accountRes8.countryName : str);
                    intent5.putExtra("notShowCode", true);
                    personInfoActivity.startActivityForResult(intent5, 1007);
                    return;
                } else if (view.getId() == R.id.addressL) {
                    SoundDownloadingAdTracker.getInstance(personInfoActivity).sendEvent(null, "de_address_cl");
                    Intent intent6 = new Intent(personInfoActivity, MyAddressActivity.class);
                    // The presenter's countries value is passed as the addresses extra, and the
                    // list screen reports back under 1008.
                    intent6.putExtra("addresses", personInfoActivity.presenter.countries);
                    personInfoActivity.startActivityForResult(intent6, 1008);
                    return;
                } else {
                    return;
                }
            }
            case 9: {
                // Each of the five rows needs an account with existPassword. Otherwise, including
                // when no account is loaded, the set-password dialog opens with the "security"
                // tag. With a password, VerifyPwdActivity opens with a source tag and request code
                // for that row: BP/1001 phone, BE/1003 email, BC/1005 emergency contact, CP/1009
                // password change and BT/1007 third-party.
                SafeCenterActivity safeCenterActivity = (SafeCenterActivity) this.target;
                if (view.getId() == R.id.phoneL) {
                    SoundDownloadingAdTracker.getInstance(safeCenterActivity).sendEvent(null, "bind_phone_cl");
                    AccountRes account = safeCenterActivity.presenter.account;
                    if (account != null && account.existPassword) {
                        Intent intent7 = new Intent(safeCenterActivity, VerifyPwdActivity.class);
                        intent7.putExtra("source", "BP");
                        // operation is a string resource id. VerifyPwdActivity reads it back with
                        // getIntExtra and forwards it when its verifyCode link is used.
                        intent7.putExtra("havePhoneOrEmail", safeCenterActivity.presenter.hasContactInfo());
                        intent7.putExtra("operation", R.string.xn_bind_phone);
                        intent7.putExtra("accountId", safeCenterActivity.presenter.getUsername());
                        safeCenterActivity.startActivityForResult(intent7, 1001);
                        return;
                    }
                    AccountEncoder.showSetPasswordDialog(safeCenterActivity, safeCenterActivity.getString(R.string.xn_safe_set_pwd_tips), "security");
                    return;
                } else if (view.getId() == R.id.emailL) {
                    SoundDownloadingAdTracker.getInstance(safeCenterActivity).sendEvent(null, "bind_mail_cl");
                    AccountRes account = safeCenterActivity.presenter.account;
                    if (account != null && account.existPassword) {
                        Intent intent8 = new Intent(safeCenterActivity, VerifyPwdActivity.class);
                        intent8.putExtra("source", "BE");
                        intent8.putExtra("havePhoneOrEmail", safeCenterActivity.presenter.hasContactInfo());
                        intent8.putExtra("operation", R.string.xn_bind_email);
                        intent8.putExtra("accountId", safeCenterActivity.presenter.getUsername());
                        safeCenterActivity.startActivityForResult(intent8, 1003);
                        return;
                    }
                    AccountEncoder.showSetPasswordDialog(safeCenterActivity, safeCenterActivity.getString(R.string.xn_safe_set_pwd_tips), "security");
                    return;
                } else if (view.getId() == R.id.emergencyContactL) {
                    SoundDownloadingAdTracker.getInstance(safeCenterActivity).sendEvent(null, "emergency_information_cl");
                    AccountRes account = safeCenterActivity.presenter.account;
                    if (account != null && account.existPassword) {
                        Intent intent9 = new Intent(safeCenterActivity, VerifyPwdActivity.class);
                        intent9.putExtra("source", "BC");
                        intent9.putExtra("havePhoneOrEmail", safeCenterActivity.presenter.hasContactInfo());
                        intent9.putExtra("operation", R.string.xn_add_to_account);
                        intent9.putExtra("accountId", safeCenterActivity.presenter.getUsername());
                        safeCenterActivity.startActivityForResult(intent9, 1005);
                        return;
                    }
                    AccountEncoder.showSetPasswordDialog(safeCenterActivity, safeCenterActivity.getString(R.string.xn_safe_set_pwd_tips), "security");
                    return;
                } else if (view.getId() == R.id.pwdL) {
                    SoundDownloadingAdTracker.getInstance(safeCenterActivity).sendEvent(null, "modify_password_cl");
                    AccountRes account = safeCenterActivity.presenter.account;
                    if (account != null && account.existPassword) {
                        Intent intent10 = new Intent(safeCenterActivity, VerifyPwdActivity.class);
                        intent10.putExtra("havePhoneOrEmail", safeCenterActivity.presenter.hasContactInfo());
                        intent10.putExtra("source", "CP");
                        intent10.putExtra("operation", R.string.xn_pwd_change);
                        intent10.putExtra("accountId", safeCenterActivity.presenter.getUsername());
                        safeCenterActivity.startActivityForResult(intent10, 1009);
                        return;
                    }
                    AccountEncoder.showSetPasswordDialog(safeCenterActivity, safeCenterActivity.getString(R.string.xn_safe_set_pwd_tips), "security");
                    return;
                } else if (view.getId() == R.id.thirdL) {
                    SoundDownloadingAdTracker.getInstance(safeCenterActivity).sendEvent(null, "add_account_cl");
                    AccountRes account = safeCenterActivity.presenter.account;
                    if (account != null && account.existPassword) {
                        Intent intent11 = new Intent(safeCenterActivity, VerifyPwdActivity.class);
                        intent11.putExtra("source", "BT");
                        intent11.putExtra("havePhoneOrEmail", safeCenterActivity.presenter.hasContactInfo());
                        intent11.putExtra("operation", R.string.xn_bind_third);
                        intent11.putExtra("accountId", safeCenterActivity.presenter.getUsername());
                        safeCenterActivity.startActivityForResult(intent11, 1007);
                        return;
                    }
                    AccountEncoder.showSetPasswordDialog(safeCenterActivity, safeCenterActivity.getString(R.string.xn_safe_set_pwd_tips), "security");
                    return;
                } else {
                    return;
                }
            }
            case 10: {
                // infoL opens personal info directly when the account is loaded. Otherwise it asks
                // the presenter to update the account, tagged "goPersonInfo".
                UserCenterActivity userCenterActivity = (UserCenterActivity) this.target;
                if (view.getId() == R.id.infoL) {
                    SoundDownloadingAdTracker.getInstance(userCenterActivity).sendEvent(null, "uc_personal_info_cl");
                    UserCenterPresenter userCenterPresenter = userCenterActivity.presenter;
                    if (userCenterPresenter.account == null) {
                        userCenterPresenter.updateAccountInfo("goPersonInfo");
                        return;
                    } else {
                        userCenterActivity.openPersonInfo();
                        return;
                    }
                } else if (view.getId() == R.id.safeCenterL) {
                    SoundDownloadingAdTracker.getInstance(userCenterActivity).sendEvent(null, "uc_account_security_cl");
                    // The security center reports back under requestProfile. The privacy center
                    // below starts without a result.
                    userCenterActivity.startActivityForResult(new Intent(userCenterActivity, SafeCenterActivity.class), userCenterActivity.requestProfile);
                    return;
                } else if (view.getId() == R.id.privacyCenterL) {
                    SoundDownloadingAdTracker.getInstance(userCenterActivity).sendEvent(null, "uc_privacy_cl");
                    userCenterActivity.startActivity(new Intent(userCenterActivity, PrivacyCenterActivity.class));
                    return;
                } else if (view.getId() == R.id.accountId) {
                    return;
                } else {
                    // With no avatar URL, or with no account, the portrait offers the photo picker
                    // when canPick allows it. With a URL, it opens PortraitPreviewActivity with
                    // that URL and logs nothing.
                    if (view.getId() == R.id.portrait) {
                        AccountRes account = userCenterActivity.presenter.account;
                        if (TextUtils.isEmpty(account != null ? account.avatarUrl : "")) {
                            SoundDownloadingAdTracker.getInstance(userCenterActivity).sendEvent(null, "uc_modify_photo_cl");
                            if (userCenterActivity.photoPickerHelper.canPick()) {
                                userCenterActivity.photoPickerHelper.pick();
                                return;
                            }
                            return;
                        }
                        Intent intent12 = new Intent(userCenterActivity, PortraitPreviewActivity.class);
                        AccountRes account2 = userCenterActivity.presenter.account;
                        intent12.putExtra("url", account2 != null ? account2.avatarUrl : str);
                        userCenterActivity.startActivity(intent12);
                        return;
                    }
                    return;
                }
            }
            case 11:
                if (view.getId() == R.id.cc) {
                    // The account input's listener gets onCodeClick only for the cc view. A
                    // missing listener makes the click do nothing.
                    AccountInputListener accountInputListener = ((AccountInput) this.target).inputListener;
                    if (accountInputListener != null) {
                        accountInputListener.onCodeClick();
                        return;
                    }
                    return;
                }
                return;
            case 12:
                if (view.getId() == R.id.captcha) {
                    // Only the captcha view calls the stored callback, and only when one is set.
                    ActionCallback actionCallback = ((CaptchaCodeInput) this.target).captchaListener;
                    if (actionCallback != null) {
                        actionCallback.invoke();
                        return;
                    }
                    return;
                }
                return;
            case 13:
                // Types 13 to 23 each delegate to one private helper, which casts target itself.
                onContactClick(view);
                return;
            case 14:
                onPhoneInputClick(view);
                return;
            case 15:
                onSmsCodeClick(view);
                return;
            case 16:
                onPrivacyCenterClick(view);
                return;
            case 17:
                onLoginClick(view);
                return;
            case 18:
                onLoginSuccessClick(view);
                return;
            case 19:
                onSelectResetMethodClick(view);
                return;
            case 20:
                onSetPwdClick(view);
                return;
            case 21:
                onVerifyPwdClick(view);
                return;
            case 22:
                onVerifyAccountClick(view);
                return;
            case 23:
                onVerifyEmailClick(view);
                return;
            default: {
                // Every clickType outside 0 to 23 lands here, not only 24, and casts target to
                // VerifyPhoneActivity.
                VerifyPhoneActivity verifyPhoneActivity = (VerifyPhoneActivity) this.target;
                if (view.getId() == R.id.notExistSuffix) {
                    // Ends with result code 1001, the same code VerifyEmailActivity returns for
                    // its notExistSuffix link.
                    verifyPhoneActivity.setResult(1001);
                    verifyPhoneActivity.finish();
                    return;
                } else if (view.getId() == R.id.next) {
                    SoundDownloadingAdTracker.getInstance(verifyPhoneActivity).sendEvent(null, "reset_by_phone_next_cl");
                    // The flag is read from the private (mode 0) AccountPrefs file. Only a
                    // logged-in user must enter the phone already on the account.
                    if (verifyPhoneActivity.getApplicationContext().getSharedPreferences("AccountPrefs", 0).getBoolean("is_logged_in", false)) {
                        AccountRes accountRes = AccountHolder.provider.loadAccount(verifyPhoneActivity);
                        // The typed number is joined as countryCode-phone, so code "44" and "7700"
                        // give "44-7700", and compared exactly with the stored phone.
                        if (!TextUtils.equals(verifyPhoneActivity.presenter.getCountryCode() + "-" + verifyPhoneActivity.getPhoneText(), accountRes.phone)) {
                            verifyPhoneActivity.errorView.setErrorText(verifyPhoneActivity.getString(R.string.xn_phone_not_exist));
                            verifyPhoneActivity.errorView.setVisibility(0);
                            // On a mismatch, the rejected text is stored on the error view under
                            // the accountInput id before the method returns without sending a
                            // code.
                            verifyPhoneActivity.errorView.setTag(R.id.accountInput, verifyPhoneActivity.getPhoneText());
                            return;
                        }
                    }
                    // Logged-out users reach sendCode with no comparison.
                    verifyPhoneActivity.presenter.sendCode();
                    return;
                } else {
                    return;
                }
            }
        }
    }

    /**
     * The email counterpart of the phone branch. A logged-in user's typed email must equal the
     * stored one exactly under TextUtils.equals, which is case-sensitive.
     */
    private final void onVerifyEmailClick(View view) {
        VerifyEmailActivity verifyEmailActivity = (VerifyEmailActivity) this.target;
        if (view.getId() == R.id.next) {
            SoundDownloadingAdTracker.getInstance(verifyEmailActivity).sendEvent(null, "reset_by_email_next_cl");
            if (verifyEmailActivity.getApplicationContext().getSharedPreferences("AccountPrefs", 0).getBoolean("is_logged_in", false)) {
                AccountRes accountRes = AccountHolder.provider.loadAccount(verifyEmailActivity);
                if (!TextUtils.equals(verifyEmailActivity.getEmailText(), accountRes.email)) {
                    verifyEmailActivity.errorView.setErrorText(verifyEmailActivity.getString(R.string.xn_email_not_exist));
                    verifyEmailActivity.errorView.setVisibility(0);
                    // The rejected email is stored as a tag under the accountInput id, and the
                    // return skips both sendCode and hideKeyboard.
                    verifyEmailActivity.errorView.setTag(R.id.accountInput, verifyEmailActivity.getEmailText());
                    return;
                }
            }
            verifyEmailActivity.presenter.sendCode();
        } else if (view.getId() == R.id.notExistSuffix) {
            // Returns result code 1001 and finishes, and hideKeyboard still runs afterwards.
            verifyEmailActivity.setResult(1001);
            verifyEmailActivity.finish();
        }
        // Runs after sendCode, after notExistSuffix, and for unmatched view ids, but not after an
        // email mismatch.
        verifyEmailActivity.hideKeyboard();
    }
}
