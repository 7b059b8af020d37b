/*
 * Runs the account login screen. onCreate reads style attributes into a UiConfig and builds a
 * LoginPresenter, whose fields this activity reads and changes directly. If the stored preferences
 * already say the user is logged in, it finishes at once; otherwise setupView inflates the form.
 * The form switches between an SMS-code mode and a password mode. Text watchers and timers feed
 * updateLoginButton, updateErrorViews and updateGetCodeButton, which work out button and error
 * visibility from the inputs and the presenter's countdown state. Rate limits, the login-timeout
 * flag and the chosen country live in the "AccountPrefs" shared preferences, and finishLogin
 * either hands account and token data back through an authorization request or opens the user
 * center.
 */
package com.transsion.xuanniao.account.login.view;

import tpms.relay.post.RelayPostTask;

import account.login.LoginPresenter;
import account.login.LoginView;
import loginmvp.ConfigCallback;
import loginmvp.LoginStartTask;
import account.image.save.BitmapSaveTask;
import account.click.ClickDispatcher;
import account.login.ui.CountryNavigator;
import account.login.ui.ThirdPartyLoginListener;
import loginui.LoginAgainListener;
import loginui.DialogActionListener;
import loginui.ThirdPartyCancelListener;
import account.login.ui.PrivacyClickListener;
import account.login.ui.LoginCheckedListener;
import account.login.ui.LoginCallbackHandler;
import account.login.ui.LoginStateListener;
import account.login.ui.LoginEventListener;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AccountScreenListener;
import androidx.webkit.internal.ScreenActionCallback;

import com.facebook.biddingkit.logging.PlayerBridge;
import com.google.android.material.search.MultiTextWatcher;
import com.google.gson.Gson;
import com.obdaza.tpms_sdk.RemoteInvokeWithArgsTask;
import com.transsion.core.pool.IndexedRunnable;
import com.transsion.palmsdk.PalmAuthParam;
import com.transsion.palmsdk.PalmSdkBase;
import com.transsion.palmsdk.PalmSdkImpl;
import com.transsion.palmsdk.auth.AuthRequestManager;
import com.transsion.palmsdk.data.PalmAuthRequest;
import com.transsion.widgetslib.dialog.DialogParams;
import com.transsion.widgetslib.dialog.PromptDialog;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.UserCenterActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.comm.widget.AccountInput;
import com.transsion.xuanniao.account.comm.widget.CaptchaCodeInput;
import com.transsion.xuanniao.account.comm.widget.ErrorView;
import com.transsion.xuanniao.account.comm.widget.PasswordInput;
import com.transsion.xuanniao.account.comm.widget.SmsCodeInput;
import com.transsion.xuanniao.account.model.data.AccountRes;
import com.transsion.xuanniao.account.model.data.CloudConfigRes;
import com.transsion.xuanniao.account.model.data.Config;
import com.transsion.xuanniao.account.model.data.ConfigReq;
import com.transsion.xuanniao.account.model.data.CountryData;
import com.transsion.xuanniao.account.model.data.LoginRes;
import com.transsion.xuanniao.account.model.data.LoginThird;
import com.transsion.xuanniao.account.model.data.SmsCodeEvent;
import com.tornetra.fblibrary.excuter.bidding.BiddingExecutor;

import app.account2.AccountEncoder;
import app.analytics3.SoundDownloadingAdTracker;
import adapters.ScrollTarget;
import bounce.ListViewUtils;
import brand.DeviceBrand;
import bundles.BundleUtils;
import callbacks.TpmsCallback;
import cloudconfig.ConfigRequester;
import ads.util.AccountHolder;
import common.BounceListener;
import common.StorageUtils;
import app.ui2.MultiStateHolder;
import app.support.tasks.ParcelHelper;
import app.deferred.MultiListener;
import model.LoginModel;
import navigation.NavigationHelper;
import app.network.AccountManager;
import app.network.NetRequestSender;
import ui.bounce.BounceEffect;
import account.VerifyRequester;
import com.transsion.core.pool.MultiTypeHolder;
import sync.SyncStateQuery;
import app.dispatch2.TaskRunner;
import connection.ServiceConnectionState;
import app.rx2.CountdownTimerWrapper;
import app.rx2.LinkClickSpan;
import app.rx2.LinkMovementHelper;
import uistyle.UiConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Implements LoginView so the presenter, which holds this activity in its b field, can call back
 * into the UI methods below.
 */
public class LoginActivity extends BaseActivity implements LoginView {

    /**
     * Used as "unset" for every resource id in UiConfig and as the fallback in the TypedArray
     * lookups; Android never assigns resource id 0, so a 0 means the option is off.
     */
    public static final int defaultCode = 0;
    /**
     * Request codes that onActivityResult branches on, next to the literal codes 9001 and 60001
     * handled there.
     */
    public final int requestCodeCountry = 1101;
    public final int requestCodeLogin = 1102;
    public final int requestCodeFindPwd = 1103;
    public final int requestCodeClose = 1104;
    public final int requestCodeRefresh = 1105;
    /**
     * Created in onCreate before setupView runs; the update methods read its verifyMode,
     * captchaCode and timer fields directly, so it must exist before any view listener fires.
     */
    public LoginPresenter presenter;
    public Button loginOrRegisterButton;
    public Button switchLoginModeButton;
    public TextView forgotPwdView;
    public AccountInput accountInput;
    /**
     * Created lazily by showDialog only when uiConfig.loadingRes is set, then reused for later
     * calls.
     */
    public AlertDialog loadingDialog;
    public TextView pwdHelpTips;
    public TextView codeHelpTips;
    public ErrorView codeErrorView;
    public CaptchaCodeInput captchaInput;
    public SmsCodeInput smsCodeInput;
    public PasswordInput passwordInput;
    public ErrorView pwdErrorView;
    public ViewGroup privacyLayout;
    public ViewGroup privacyLayout2;
    public CheckBox agreementCheck;
    public CheckBox agreementCheck2;
    public ScrollView scrollView;
    /**
     * Pending third-party login: handleIntent completes it only while thirdToken is non-null, and
     * both fields go through save and restore so a callback link after recreation still works.
     */
    public String thirdToken;
    public int thirdType;
    /**
     * Style-driven options read in onCreate; a resource id equal to defaultCode turns the matching
     * feature off, and a non-zero loadingRes switches the loading dialog to the custom one.
     */
    public UiConfig uiConfig;
    /**
     * Authorization request from a calling app, or null for a plain login. When set, setupView
     * shows the authorize panel and finishLogin delivers account and token data through it;
     * finishLogin clears it after delivery.
     */
    public PalmAuthRequest palmAuthRequest;
    /**
     * True once setupView has set the content view; save, restore and resume skip all view access
     * while it is false, and finishLogin resets it before tearing down.
     */
    public boolean uiReady = false;
    /**
     * updateErrorViews shows each tips view only while its flag is true; showPwdLimit sets
     * pwdHelpShown after filling the tips once, so setHelpText runs at most once for that view.
     */
    public boolean pwdHelpShown = false;
    public boolean codeHelpShown = false;
    /**
     * 7 by default, or 8 when LoginThird.isVKSupport returns true in setupView; it picks the icon
     * of the extra third-party button.
     */
    public int otherLoginType = 7;
    /* 账号联想弹窗在 onStop 时被关闭，回到前台后需重新显示 */
    public boolean pendingInputFocus = false;

    /**
     * Maps the third-party type to a string resource naming that app; 1, 2, 7 and 8 are recognized
     * and any other type leaves id at 0. The resolved name serves as the dialog message argument
     * and is also handed to both button listeners.
     */
    public static void showThirdPartyDialog(LoginActivity activity, int thirdType) {
        int id;
        if (thirdType != 1) {
            if (thirdType != 2) {
                if (thirdType != 7) {
                    if (thirdType != 8) {
                        id = 0;
                    } else {
                        id = R.string.xn_vk_app;
                    }
                } else {
                    id = R.string.xn_line_app;
                }
            } else {
                id = R.string.xn_google;
            }
        } else {
            id = R.string.xn_facebook;
        }
        String pkgName = activity.getString(id);
        MultiStateHolder builder = new MultiStateHolder(activity, R.style.dialog_soft_input);
        String title = activity.getString(R.string.xn_login_note);
        DialogParams params = (DialogParams) builder.extra;
        params.title = title;
        String msg = activity.getStringSafe(R.string.xn_need_open, activity.getString(id));
        params.message = DeviceBrand.toDisplayText(msg);
        builder.setPositiveButton(activity.getString(R.string.xn_confirm), new ThirdPartyLoginListener(activity, pkgName, thirdType));
        builder.setNegativeButton(activity.getString(R.string.xn_cancel), new ThirdPartyCancelListener(defaultCode, activity, pkgName));
        builder.show();
    }

    /**
     * Gate for consent-bound actions: returns the first agreement box's state and shows the
     * read-the-agreement toast when it is unchecked, so callers only need to stop on false.
     */
    public static boolean isAgreementChecked(LoginActivity instance) {
        boolean checked = instance.agreementCheck.isChecked();
        if (!checked) {
            instance.showToast(instance.getString(R.string.xn_read_agreement));
        }
        return checked;
    }

    /**
     * True when phone-number-only login is requested, first by the current authorization request,
     * otherwise by the SDK singleton's auth parameters. The SDK parameters are reachable only when
     * the instance is a PalmSdkImpl. Callers use the result to hide the mode switch and the
     * forgotten-password link and to limit the account field to phone numbers.
     */
    public final boolean isPalmAuthEnabled() {
        PalmAuthRequest request = palmAuthRequest;
        if (request != null && request.getAuthParam().isOnlyPhoneNum()) {
            return true;
        }
        PalmSdkBase sdk = PalmSdkBase.getInstance(this);
        PalmAuthParam param;
        if (sdk instanceof PalmSdkImpl) {
            param = ((PalmSdkImpl) sdk).authParam;
        } else {
            param = null;
        }
        return param != null && param.isOnlyPhoneNum();
    }

    /**
     * Works out again whether the main button is enabled, from the inputs and the presenter's
     * timers; it runs after mode switches and limit changes as well as from the input listeners.
     */
    public final void updateLoginButton() {
        boolean login = presenter.verifyMode;
        boolean enable = false;
        if (login) {
            int type = accountInput.getType();
            if (type == 3) {
                enable = AccountEncoder.isValidPhone(accountInput.getText()) && smsCodeInput.getText().length() >= 4;
            } else {
                enable = accountInput.getText().matches("^([A-Za-z0-9_\\-.])+@([A-Za-z0-9_\\-])+\\.(([A-Za-z])+\\.)?([A-Za-z]{2,6})$") && smsCodeInput.getText().length() >= 4;
            }
            // onCreate starts captchaCode as the empty string, so this block applies only after
            // something sets it to null while the presenter's countdown runs; the button then
            // stays off.
            if (presenter.captchaCode == null && presenter.isCountdownRunning()) {
                enable = false;
            }
        } else {
            int type = accountInput.getType();
            // A phone account in password mode needs only a non-empty password, but a running
            // resendTimer keeps the button off until it ends.
            if (type == 3) {
                boolean phone = AccountEncoder.isValidPhone(accountInput.getText()) && passwordInput.getText().length() > 0;
                if (phone) {
                    CountdownTimerWrapper timer = presenter.resendTimer;
                    enable = timer == null || !timer.running;
                } else {
                    enable = false;
                }
            } else {
                boolean emailOrPhone = true;
                // Type 2 needs an email address. Any other non-phone type is treated as a user
                // name and needs more than three characters, so "abc" stays disabled while "abcd"
                // with password "x" enables the button if no resendTimer is running.
                if (type == 2) {
                    emailOrPhone = (accountInput.getText().matches("^([A-Za-z0-9_\\-.])+@([A-Za-z0-9_\\-])+\\.(([A-Za-z])+\\.)?([A-Za-z]{2,6})$") && passwordInput.getText().length() > 0);

                } else {
                    emailOrPhone = accountInput.getText().length() > 3 && passwordInput.getText().length() > 0;
                }

                if (emailOrPhone) {
                    CountdownTimerWrapper timer = presenter.resendTimer;
                    if (timer != null) {
                        emailOrPhone = !timer.running;
                    }
                    enable = emailOrPhone;
                } else {
                    enable = false;
                }
            }

            if (presenter.captchaCode == null && presenter.isCountdownRunning()) {
                enable = false;
            }
        }
        // Applies in both modes and overrides every result above: a visible image captcha needs at
        // least four characters.
        if (captchaInput.getVisibility() == View.VISIBLE && captchaInput.getText().length() < 4) {
            enable = false;
        }
        if (loginOrRegisterButton != null) {
            loginOrRegisterButton.setEnabled(enable);
        }
    }

    /**
     * Builds the login screen. It runs from onCreate for users who are not logged in, and again
     * from onActivityResult on requestCodeRefresh. Each run inflates fresh views and wires their
     * listeners anew.
     */
    public final void setupView() {
        setContentView(R.layout.xn_activity_login);
        // Set right after inflation, so save, restore and resume begin touching the fields; those
        // fields are assigned further down in this method.
        uiReady = true;

        /* 初始化ActionBar */
        if (!uiConfig.hideActionBar) {
            ActionBar bar = getActionBar();
            // Only the custom view flag stays set, with home and title cleared, so the title and
            // help icon come from the xn_action_bar layout.
            bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
                    ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE
                    | ActionBar.DISPLAY_SHOW_CUSTOM);
            bar.setCustomView(R.layout.xn_action_bar);
            presenter.isAutoFillEnabled();
            if (uiConfig.showBack) {
                bar.setDisplayHomeAsUpEnabled(true);
            }
            TextView titleView = (TextView) bar.getCustomView().findViewById(R.id.title);
            // A configured title resource replaces the default app-name title.
            if (uiConfig.titleRes != defaultCode) {
                titleView.setText(uiConfig.titleRes);
            } else {
                titleView.setText(DeviceBrand.toDisplayText(getString(R.string.xn_app_name)));
            }
            View faq = bar.getCustomView().findViewById(R.id.questionImage);
            // A hidden help icon is made INVISIBLE rather than GONE, so it keeps its space in the
            // bar.
            if (uiConfig.showFaq) {
                faq.setOnClickListener(new PrivacyClickListener(this, 1));
            } else {
                faq.setVisibility(View.INVISIBLE);
            }
        }
        ((TextView) findViewById(R.id.noteTitle)).setText(DeviceBrand.toDisplayText(getString(R.string.xn_login_app)));
        boolean isLoading = presenter.isLoading;
        View authorizeView = findViewById(R.id.rlAuthorize);
        if (authorizeView != null) {
            // With an authorization request, the authorize panel replaces the login panel and
            // shows the requesting app's label and icon; otherwise this app's own icon becomes the
            // logo.
            if (palmAuthRequest != null) {
                findViewById(R.id.rlLogin).setVisibility(View.INVISIBLE);
                authorizeView.setVisibility(View.VISIBLE);
                /* 授权 */
                String pkg = palmAuthRequest.getAuthParam().getPkgName();
                PackageManager pm = getPackageManager();
                // If the requesting package is not installed, getApplicationInfo throws
                // NameNotFoundException and the panel keeps the layout's default name and icon.
                try {
                    ApplicationInfo info = pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
                    ((TextView) findViewById(R.id.tvAppName)).setText(DeviceBrand.toDisplayText(getString(R.string.sdk_text_login, pm.getApplicationLabel(info))));
                    ((ImageView) findViewById(R.id.ivAppIcon)).setImageDrawable(pm.getApplicationIcon(info));
                } catch (Exception e) {
                    e.getMessage();
                    e.toString();
                    e.printStackTrace();
                }

            } else {
                findViewById(R.id.rlLogin).setVisibility(View.VISIBLE);
                authorizeView.setVisibility(View.INVISIBLE);
                /* 登录 */
                PackageManager pm = getPackageManager();
                try {
                    ApplicationInfo info = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                    ((ImageView) findViewById(R.id.logo)).setImageDrawable(pm.getApplicationIcon(info));
                } catch (Exception e) {
                    e.getMessage();
                    e.toString();
                    e.printStackTrace();
                }
            }
        }

        View vClose = findViewById(R.id.ivClose);
        if (vClose != null) {
            vClose.setOnClickListener(new PrivacyClickListener(this, 0));
        }
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        /* 登录或注册*/
        presenter.isAutoFillEnabled();
        loginOrRegisterButton = findViewById(R.id.loginOrRegister);
        if (loginOrRegisterButton != null) {
            // The main button, mode switch, third-party buttons, extra login icon and
            // forgotten-password link all get a ClickDispatcher built with the same code 17.
            loginOrRegisterButton.setOnClickListener(new ClickDispatcher(this, 17));
        }
        /* 切换登录方式 */
        switchLoginModeButton = findViewById(R.id.switchLoginMode);
        if (switchLoginModeButton != null) {
            switchLoginModeButton.setOnClickListener(new ClickDispatcher(this, 17));
        }
        /* Google 第三方登录 */
        View v = findViewById(R.id.googleLogin);
        if (v != null) {
            v.setOnClickListener(new ClickDispatcher(this, 17));
        }

        /* Facebook 第三方登录 */
        v = findViewById(R.id.facebookLogin);
        if (v != null) {
            // The second third-party button is removed from the layout when LoginThird.isFbSupport
            // reports no support.
            if (LoginThird.isFbSupport(this)) {
                v.setOnClickListener(new ClickDispatcher(this, 17));
            } else {
                v.setVisibility(View.GONE);
            }
        }

        // The third-party row shows only when the authorization request, or else the SDK's auth
        // parameters, allow it; with neither source, tpLoginEnabled is false and both the divider
        // and the row are hidden.
        boolean tpLoginEnabled;
        if (palmAuthRequest != null) {
            tpLoginEnabled = palmAuthRequest.getAuthParam().isShowTPLogin();
        } else {
            PalmSdkBase sdk = PalmSdkBase.getInstance(this);
            PalmAuthParam param;
            if (sdk instanceof PalmSdkImpl) {
                param = ((PalmSdkImpl) sdk).authParam;
            } else {
                param = null;
            }
            tpLoginEnabled = param != null && param.isShowTPLogin();
        }
        if (!tpLoginEnabled) {
            /* 其他第三方登录 */
            v = findViewById(R.id.partyLoginDivision);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
            v = findViewById(R.id.partyLoginL);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }

        /* Line or VK 第三方登录 */
        if (LoginThird.isVKSupport(this)) {
            otherLoginType = 8;
        } else {
            otherLoginType = 7;
        }
        ImageView img = (ImageView) findViewById(R.id.otherLogin);
        if (img != null) {
            img.setOnClickListener(new ClickDispatcher(this, 17));
            // The icon follows the type chosen just above, so the click handler and the picture
            // stay consistent.
            if (otherLoginType == 7) {
                img.setImageResource(R.drawable.xn_line_bg);
            } else if (otherLoginType == 8) {
                img.setImageResource(R.drawable.xn_vk_bg);
            }
        }
        /* 忘记密码 */
        forgotPwdView = findViewById(R.id.forgotPwd);
        // Phone-only authorization removes password login: the mode switch is gone and the
        // forgotten-password link stays invisible with no click listener.
        if (isPalmAuthEnabled()) {
            switchLoginModeButton.setVisibility(View.GONE);
            forgotPwdView.setVisibility(View.INVISIBLE);
        } else {
            if (forgotPwdView != null) {
                forgotPwdView.setOnClickListener(new ClickDispatcher(this, 17));
            }
        }

        pwdHelpTips = findViewById(R.id.pwdHelpTips);
        codeHelpTips = findViewById(R.id.codeHelpTips);
        agreementCheck = findViewById(R.id.agreementCheck);
        // Each box gets a LoginCheckedListener with its own index, 0 or 1; the second box exists
        // only in some layouts, hence its null check.
        agreementCheck.setOnCheckedChangeListener(new LoginCheckedListener(this, 0));
        /* 第二个同意框 */
        agreementCheck2 = findViewById(R.id.agreementCheck2);
        if (agreementCheck2 != null) {
            agreementCheck2.setOnCheckedChangeListener(new LoginCheckedListener(this, 1));
        }
        presenter.isAutoFillEnabled();
        privacyLayout = (ViewGroup) findViewById(R.id.privacyL);
        privacyLayout2 = (ViewGroup) findViewById(R.id.privacyL2);
        TextView tv1 = (TextView) findViewById(R.id.agreement);
        TextView tv2 = (TextView) findViewById(R.id.agreement2);
        String partner = getString(R.string.xn_user_agreement);
        String partner2 = getString(R.string.xn_privacy_policy);
        String and = getString(R.string.xn_and);
        // The base sentence contains the user agreement and privacy policy names; the searches
        // below find those names in it to attach the click spans.
        String text = getStringSafe(R.string.xn_agreement_privacy, partner, partner2);
        String extAgreement = null;
        String extPrivacy = null;
        String extDeveloper = null;
        try {
            // Extra links are appended only when all four ext agreement and privacy ids are
            // configured, and the developer link only on top of them. The text grows as base + ",
            // " + agreement + " " + and + " " + privacy, then " " + and + " " + developer.
            if (uiConfig.extAgreementRes != defaultCode
                    && uiConfig.extAgreementUrl != defaultCode
                    && uiConfig.extPrivacyRes != defaultCode
                    && uiConfig.extPrivacyUrl != defaultCode) {
                extAgreement = getString(uiConfig.extAgreementRes);
                extPrivacy = getString(uiConfig.extPrivacyRes);
                text = text + ", " + extAgreement + " " + and + " " + extPrivacy;
                if (uiConfig.extDeveloperRes != defaultCode) {
                    extDeveloper = getString(uiConfig.extDeveloperRes);
                    text = text + " " + and + " " + extDeveloper;
                }
            }
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
        String s = DeviceBrand.toDisplayText(text);
        SpannableString ss = new SpannableString(ParcelHelper.concatPlain(s, " "));
        // Link ranges come from a case-insensitive search of the displayed string s, so each name
        // must appear in it as is. A missing name gives indexOf -1, and setSpan then throws; the
        // catch logs this, and the later spans in the same block are not set.
        int start = s.toLowerCase().indexOf(partner.toLowerCase());
        try {
            ss.setSpan(new LinkClickSpan(this, new ScreenActionCallback(this, 8)), start, start + partner.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = s.toLowerCase().indexOf(partner2.toLowerCase());
            ss.setSpan(new LinkClickSpan(this, new ScreenActionCallback(this, 31)), start, start + partner2.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
        if (extAgreement != null && extPrivacy != null) {
            try {
                int extStart = s.toLowerCase().indexOf(extAgreement.toLowerCase());
                ss.setSpan(new LinkClickSpan(this, new IndexedRunnable(this, 8)), extStart, extStart + extAgreement.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                extStart = s.toLowerCase().indexOf(extPrivacy.toLowerCase());
                ss.setSpan(new LinkClickSpan(this, new IndexedRunnable(this, 6)), extStart, extStart + extPrivacy.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                Log.getStackTraceString(e);
            }
            if (extDeveloper != null) {
                int devStart = s.toLowerCase().indexOf(extDeveloper.toLowerCase());
                ss.setSpan(new LinkClickSpan(this, new AccountScreenListener(this, 4)), devStart, devStart + extDeveloper.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Both agreement views receive the same spannable, so the two consent rows show the same
        // links.
        if (tv1 != null) {
            tv1.setText(ss);
            tv1.setMovementMethod(LinkMovementHelper.getInstance());
        }
        if (tv2 != null) {
            tv2.setText(ss);
            tv2.setMovementMethod(LinkMovementHelper.getInstance());
        }
        ScrollView bounceView = scrollView;
        // The bounce overscroll is attached only when it is enabled globally and supported for
        // this scroll view's class.
        if (ListViewUtils.bounceEnabled) {
            Class<?> targetClass = ListViewUtils.targetClass;
            if (ListViewUtils.isSupported(bounceView, targetClass)) {
                new BounceEffect(new ScrollTarget(bounceView)).translationListener = new BounceListener(bounceView, targetClass);
            }
        }
        accountInput = findViewById(R.id.accountInput);
        passwordInput = findViewById(R.id.passwordInput);
        captchaInput = findViewById(R.id.captchaInput);
        smsCodeInput = findViewById(R.id.codeInput);
        codeErrorView = findViewById(R.id.loginByCodeError);
        pwdErrorView = findViewById(R.id.loginByPwdError);
        if (isPalmAuthEnabled()) {
            accountInput.setOnlyPhoneNum();
        }
        // All four editable fields share a MultiTextWatcher built with code 21, so text changes in
        // any of them take the same path.
        accountInput.edit.addTextChangedListener(new MultiTextWatcher(this, 21));
        captchaInput.edit.addTextChangedListener(new MultiTextWatcher(this, 21));
        passwordInput.passwordView.addTextChangedListener(new MultiTextWatcher(this, 21));
        smsCodeInput.edit.addTextChangedListener(new MultiTextWatcher(this, 21));
        smsCodeInput.setSmsCodeListener(new LoginCallbackHandler(this));
        smsCodeInput.setEditFocus(new LoginStateListener(this));
        accountInput.setInputListener(new CountryNavigator(this));
        // Tapping the captcha calls presenter.verifyAndCall(null), the same call made below when
        // captchaTicket is empty.
        captchaInput.setCaptchaListener(() -> presenter.verifyAndCall(null));
        accountInput.setEditFocus(new LoginEventListener(this));
        SharedPreferences pref = getApplicationContext().getSharedPreferences("AccountPrefs", 0);
        // The value stored under "key_login_count" goes to restoreCountDown, and 0 is passed when
        // the key is absent.
        long lastReqTime = pref.getLong("key_login_count", 0L);
        smsCodeInput.restoreCountDown(lastReqTime);
        // Counts as online only if the active network has Wi-Fi, cellular, VPN or Ethernet
        // transport. A missing manager or network, or any exception, leaves hasNetWork false and
        // skips the call.
        if (TextUtils.isEmpty(presenter.captchaTicket)) {
            boolean hasNetWork = false;
            ConnectivityManager mConnectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
            if (mConnectivityManager != null) {
                try {
                    Network network = mConnectivityManager.getActiveNetwork();
                    if (network != null) {
                        NetworkCapabilities capabilities = mConnectivityManager.getNetworkCapabilities(network);

                        if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
                            hasNetWork = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (hasNetWork) {
                presenter.verifyAndCall(null);
            }
        }
        AccountManager manager = AccountHolder.manager;
        // The same connectivity test gates applyKey, which runs only when the account manager
        // reports no logged-in user.
        if (!manager.isLoggedIn(this)) {
            boolean hasNetWork = false;
            ConnectivityManager mConnectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
            if (mConnectivityManager != null) {
                try {
                    Network network = mConnectivityManager.getActiveNetwork();
                    if (network != null) {
                        NetworkCapabilities capabilities = mConnectivityManager.getNetworkCapabilities(network);
                        if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
                            hasNetWork = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (hasNetWork) {
                presenter.applyKey("");
            }
        }
        /* 检查前一次限制提醒 */
        long limit = pref.getLong("key_login_pwd_limit", 0L);
        if (limit > 0L) {
            presenter.startSmsCountdown(limit);
        }
        limit = pref.getLong("key_captcha_limit_login", 0L);
        if (limit > 0L) {
            presenter.startCaptchaCountdown(limit);
        }
        // presenter.isLoading holds the stored "is_login_time_out" flag from onCreate. When it is
        // set, notification 2 is cancelled, the expiry event is tracked and the session-expired
        // dialog opens.
        if (presenter.isLoading) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(2);
            SoundDownloadingAdTracker.getInstance(this).sendEvent(null, "expired_pop_show");
            MultiStateHolder builder = new MultiStateHolder(this, R.style.dialog_soft_input);
            String title = DeviceBrand.toDisplayText(getString(R.string.xn_security_note_title));
            DialogParams params = (DialogParams) builder.extra;
            params.title = title;
            builder.setCustomLayoutRes(R.layout.xn_login_again_note);
            // Touches outside do not close the dialog, so the user has to pick log in again, not
            // now, or log out.
            params.canceledOnTouchOutside = false;
            final PromptDialog dlg = builder.show();
            dlg.findViewById(R.id.loginAgain).setOnClickListener(new LoginAgainListener(defaultCode, this, dlg));
            dlg.findViewById(R.id.notLoginNow).setOnClickListener(new DialogActionListener(this, this, dlg, 0));
            TextView dltBtn = (TextView) dlg.findViewById(R.id.deleteData);
            dltBtn.setText(getString(R.string.xn_logout));
            dltBtn.setOnClickListener(new DialogActionListener(this, this, dlg, 1));
            AccountRes account = manager.getAccountInfo(this);
            TextView msg = (TextView) dlg.findViewById(R.id.note);
            if (msg != null) {
                String noteText = account == null ? getString(R.string.xn_logout_tips, "")
                        : getString(R.string.xn_logout_tips, account.username);
                noteText = DeviceBrand.toDisplayText(noteText);
                // The note's placeholder "YYYY-MM-DD hh:mm:ss" is replaced by the stored
                // login_time_out millis, formatted in the device time zone; an absent value gives
                // the epoch, such as 1970-01-01 00:00:00 in UTC.
                long loginTimeOut = getApplicationContext().getSharedPreferences("AccountPrefs", 0).getLong("login_time_out", 0L);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                msg.setText(noteText.replace("YYYY-MM-DD hh:mm:ss", sdf.format(new Date(loginTimeOut))));
            }
        }
        LoginPresenter loginP = presenter;
        LoginActivity loginA = loginP.getLoginActivity();
        LoginStartTask lst = new LoginStartTask(loginP,
                loginP.getLoginActivity());
        // Starts LoginStartTask on a new background thread once all the views are wired.
        new Thread(new TaskRunner(19, loginA, lst)).start();
    }

    /**
     * An error view stays visible while the input that caused it is unchanged. showCodeError and
     * showPwdError tag the view with the failing text, and each refresh compares the current text
     * with that tag. After a wrong password "pw1" for "bob" the tag is "pw1bob", and editing
     * either field breaks the match and hides the error.
     */
    public final void updateErrorViews() {
        boolean loginShowCode = presenter.verifyMode;
        boolean show = false;
        if (loginShowCode) {
            if (codeErrorView != null) {
                // A rate limit, meaning a null captchaCode with a running presenter countdown,
                // also keeps the code error shown whatever was typed.
                if (captchaInput.getText().equals(codeErrorView.getTag(R.id.captchaInput))
                        || smsCodeInput.getText().equals(codeErrorView.getTag(R.id.codeInput))
                        || presenter.captchaCode == null
                        && presenter.isCountdownRunning()) {
                    show = true;
                }

                codeErrorView.setVisibility(show ? View.VISIBLE : View.GONE);

            }
            if (codeHelpTips != null) {
                codeHelpTips.setVisibility(codeHelpShown ? View.VISIBLE : View.GONE);
            }
            // The password mode's error and tips are hidden while code mode is active, and the
            // branch below does the reverse.
            if (pwdErrorView != null) {
                pwdErrorView.setVisibility(View.GONE);
            }
            if (pwdHelpTips != null) {
                pwdHelpTips.setVisibility(View.GONE);
            }
        } else {
            if (pwdErrorView != null) {
                // In password mode, a running resendTimer also keeps the error shown.
                if (captchaInput.getText().equals(pwdErrorView.getTag(R.id.captchaInput))
                        || ((passwordInput.getText() + accountInput.getText()).equals(pwdErrorView.getTag(R.id.passwordInput)))
                        || (presenter.resendTimer != null && presenter.resendTimer.running)
                        || presenter.captchaCode == null
                        && presenter.isCountdownRunning()) {
                    show = true;
                }
                pwdErrorView.setVisibility(show ? View.VISIBLE : View.GONE);

            }
            if (pwdHelpTips != null) {
                pwdHelpTips.setVisibility(pwdHelpShown ? View.VISIBLE : View.GONE);
            }
            if (codeErrorView != null) {
                codeErrorView.setVisibility(View.GONE);
            }
            if (codeHelpTips != null) {
                codeHelpTips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs only in password mode. The tag, password followed by account, is what updateErrorViews
     * compares against to keep the message up until either field changes.
     */
    public final void showPwdError() {
        if (!presenter.verifyMode && pwdErrorView != null) {
            pwdErrorView.setVisibility(View.VISIBLE);
            pwdErrorView.setErrorText(getString(R.string.xn_account_pwd_error));
            pwdErrorView.setTag(R.id.passwordInput, passwordInput.getText() + accountInput.getText());
        }
    }

    @Override
    public final void dismissDialog() {
        // Matches showDialog: without a custom loading layout the base class dialog is used;
        // otherwise only the custom dialog is dismissed.
        if (uiConfig.loadingRes == defaultCode) {
            super.dismissDialog();
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public final boolean isOutsideEditText(View view, MotionEvent event) {
        // True only when the touch lands on none of the text fields, agreement boxes or privacy
        // rows; a null input field is left out of the test.
        return !isPointInView(agreementCheck, event)
                && !isPointInView(agreementCheck2, event)
                && (captchaInput == null || !isPointInView(captchaInput.getEdit(), event))
                && (accountInput == null || !isPointInView(accountInput.getEdit(), event))
                && (passwordInput == null || !isPointInView(passwordInput.getEdit(), event))
                && (smsCodeInput == null || !isPointInView(smsCodeInput.getEdit(), event))
                && !isPointInView(privacyLayout, event)
                && !isPointInView(privacyLayout2, event);
    }

    @Override
    public final void showDialog(String msg) {
        // With a configured loading layout, a non-cancelable dialog is created once and reused.
        // One already showing is dismissed and shown again, and msg is not displayed in it.
        if (uiConfig.loadingRes == defaultCode) {
            super.showDialog(msg);
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (loadingDialog == null) {
                loadingDialog = new AlertDialog.Builder(this).create();
                loadingDialog.setView(View.inflate(this, uiConfig.loadingRes, null));
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            loadingDialog.show();
        }
    }

    /**
     * Completes a third-party login when the app is reopened through a palmid-scheme VIEW link
     * while thirdToken is pending. A status of 1 logs in with the stored type and token. Any other
     * number, a missing value or non-numeric text (parseInt throws) shows the network-unavailable
     * toast.
     */
    public final void handleIntent(Intent intent) {
        Uri uri = intent.getData();
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && uri != null
                && TextUtils.equals("palmid", uri.getScheme())) {
            if (thirdToken != null) {
                try {
                    int status = Integer.parseInt(uri.getQueryParameter("status"));
                    if (status == 1) {
                        presenter.thirdPartyLogin(thirdType, thirdToken);
                    } else {
                        uri.toString();
                        showToast(getString(R.string.xn_net_unavailable));
                    }
                } catch (Exception e) {
                    Log.getStackTraceString(e);
                    showToast(getString(R.string.xn_net_unavailable));
                }
            }
        }
    }

    /**
     * Puts a tappable help link after the help sentence and a space. The span starts at
     * text.length(), so it covers the link only when concatPlain joins the two strings in that
     * order.
     */
    public final void setHelpText(TextView tip) {
        String text = getString(R.string.xn_login_help)
                + " ";
        String link = getString(R.string.xn_view_help);
        SpannableString ss = new SpannableString(ParcelHelper.concatPlain(text, link));
        int start = text.length();
        try {
            ss.setSpan(new LinkClickSpan(this, new CountryNavigator(this)), start, start + link.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
        tip.setText(ss);
        tip.setMovementMethod(LinkMovementHelper.getInstance());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCodeCountry) {
            /* 返回的国家名称 , data为结果数据 */
            if (resultCode == RESULT_OK) {
                // The picked calling code goes onto the presenter, and the display name becomes
                // its English form only when country data is loaded. Both are then saved in
                // AccountPrefs, and the input's prefix is refreshed.
                presenter.countryCode = data.getStringExtra("key_cc");
                if (presenter.countryData != null) {
                    presenter.countryName = CountryData.getEnName(this,
                            data.getStringExtra("key_name"), presenter.countryData.countries);
                }
                SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker.getInstance(this);
                ParcelHelper.sendBundleString(tracker, "country", presenter.resolveCountryCode(), "select_mcc_cl");
                accountInput.setCc(presenter.resolvePhonePrefix());
                SharedPreferences pref = getApplicationContext().getSharedPreferences("AccountPrefs", 0);
                String code = presenter.resolveCountryCode();
                SharedPreferences.Editor edit = pref.edit();
                edit.putString("country_code", code);
                edit.putString("country_name", presenter.countryName);
                edit.apply();
            }
        } else if (requestCode == 9001) {
            // ignore
        } else if (requestCode == requestCodeLogin) {
            // A login finished in another screen ends here through the same finishLogin path as a
            // direct login; requestCodeClose only finishes, and requestCodeRefresh rebuilds the
            // views.
            finishLogin();
        } else if (requestCode == requestCodeClose) {
            finish();
        } else if (requestCode == requestCodeRefresh) {
            setupView();
        } else if (requestCodeFindPwd == requestCode) {
            /* 设置成功 */
            if (resultCode == RESULT_OK) {
                showToast(getString(R.string.xn_find_pwd_success));
                // If both phone and email come back, the email wins because it is set last.
                if (data != null) {
                    String mobile = data.getStringExtra("phone");
                    String email = data.getStringExtra("email");
                    if (!TextUtils.isEmpty(mobile)) {
                        accountInput.setText(mobile);
                    }
                    if (!TextUtils.isEmpty(email)) {
                        accountInput.setText(email);
                    }
                }
            }
        } else if (requestCode == 60001 && resultCode == RESULT_OK) {
            ((TextView) findViewById(R.id.noteTitle)).setText(DeviceBrand.toDisplayText(getString(R.string.xn_login_app)));
            boolean req = presenter.isLoading;
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        presenter.isAutoFillEnabled();
        // Passes false because the base class already leaves the screen; only the authorization
        // request needs cancelling here.
        exitPage(false);
    }

    @Override
    public final void onCreate(Bundle state) {
        // Order matters: uiConfig must exist before setupView, and the presenter before anything
        // that reads it. Logged-in users finish without the form ever being built.
        try {
            int[] attrs = {R.attr.actionbar_show_back, R.attr.actionbar_show_faq, R.attr.actionbar_title_res,
                    R.attr.loading_res, R.attr.show_dialog_style, R.attr.ext_agreement_res, R.attr.ext_agreement_url,
                    R.attr.ext_privacy_res, R.attr.ext_privacy_url, R.attr.ext_developer_res, R.attr.ext_developer_url};
            // obtainStyledAttributes needs the attribute array in ascending order, and the LoginUI
            // styleable indices used below must match positions in this sorted array.
            Arrays.sort(attrs);
            TypedArray base = obtainStyledAttributes(R.style.XNLoginUI, attrs);
            uiConfig = new UiConfig(base.getBoolean(R.styleable.LoginUI_actionbar_show_back, true),
                    base.getBoolean(R.styleable.LoginUI_actionbar_show_faq, true),
                    base.getResourceId(R.styleable.LoginUI_actionbar_title_res, defaultCode),
                    base.getResourceId(R.styleable.LoginUI_loading_res, defaultCode),
                    base.getBoolean(R.styleable.LoginUI_show_dialog_style, false),
                    base.getResourceId(R.styleable.LoginUI_ext_agreement_res, defaultCode),
                    base.getResourceId(R.styleable.LoginUI_ext_agreement_url, defaultCode),
                    base.getResourceId(R.styleable.LoginUI_ext_privacy_res, defaultCode),
                    base.getResourceId(R.styleable.LoginUI_ext_privacy_url, defaultCode),
                    base.getResourceId(R.styleable.LoginUI_ext_developer_res, defaultCode),
                    base.getResourceId(R.styleable.LoginUI_ext_developer_url, defaultCode));
            base.recycle();
        } catch (Exception e) {
            Log.getStackTraceString(e);
            // Any failure reading the style falls back to defaults: back and help shown, dialog
            // style off, every resource id unset.
            uiConfig = new UiConfig(true, true,
                    defaultCode, defaultCode, false,
                    defaultCode, defaultCode,
                    defaultCode, defaultCode,
                    defaultCode, defaultCode);
        }
        super.onCreate(state);
        // Starts in SMS-code mode with every counter at zero. captchaCode begins as "" rather than
        // null, so the null-captcha rate-limit checks in the update methods do not fire at first.
        LoginPresenter loginPresenter = new LoginPresenter(14, false);
        loginPresenter.verifyMode = true;
        loginPresenter.captchaCode = "";
        loginPresenter.retryCount = 0;
        loginPresenter.smsCount = 0;
        loginPresenter.loginCount = 0;
        loginPresenter.errorCount = 0;
        loginPresenter.logTracker = new VerifyRequester("LOGIN");
        loginPresenter.model = new LoginModel();
        presenter = loginPresenter;
        // Back-reference the presenter uses to reach this view; onDestroy clears it.
        loginPresenter.b = this;
        boolean isFinish;
        // The "isFinish" extra decides how finishLogin ends: true returns RESULT_OK, plus any
        // authorization result, to the caller, and false opens the user center. An exception while
        // reading it counts as false.
        try {
            isFinish = getIntent().getBooleanExtra("isFinish",
                    false);
        } catch (Exception e) {
            isFinish = false;
        }
        loginPresenter.policyAccepted = isFinish;
        /* 登录是否已超时 */
        SharedPreferences pref = getApplicationContext().getSharedPreferences("AccountPrefs", 0);
        // Read before setupView and switchLoginMode, which use it to show the expiry dialog and to
        // track relogin events.
        presenter.isLoading = pref.getBoolean("is_login_time_out", false);
        // Cloud config is refreshed only when it is stale, the presenter allows it and the online
        // test passes; the requester is created once and then reused.
        if (CloudConfigRes.needRefresh(this) && presenter.isConfigRequestAllowed()) {
            boolean hasNetWork = false;
            ConnectivityManager mConnectivityManager = (ConnectivityManager) presenter.getLoginActivity().getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
            if (mConnectivityManager != null) {
                try {
                    Network network = mConnectivityManager.getActiveNetwork();
                    if (network != null) {
                        NetworkCapabilities capabilities = mConnectivityManager.getNetworkCapabilities(network);
                        if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
                            hasNetWork = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (hasNetWork) {
                    if (presenter.configRequester == null) {
                        presenter.configRequester = new ConfigRequester(9);
                    }
                    LoginActivity activity = presenter.getLoginActivity();
                    ConfigCallback callback = new ConfigCallback(presenter, presenter.getLoginActivity());
                    ConfigReq req = ConfigReq.generateReq(activity);
                    new NetRequestSender(activity).postJson("/app/cloud/config", req, callback);
                }
            }
        }
        String authReq = getIntent().getStringExtra("auth_request");
        // The intent's auth request wins. A saved-state copy, written by onSaveInstanceState as
        // request id, is used only when the intent carries none.
        if (state != null && TextUtils.isEmpty(authReq)) {
            authReq = state.getString("auth_request", null);
        }
        /* 获取一条授权请求 */
        palmAuthRequest = AuthRequestManager.getInstance(this).getRequest(authReq);
        String source;
        int hasLogin;

        presenter.isAutoFillEnabled();
        SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker.getInstance(this);
        source = getSource();
        AccountRes account = AccountHolder.manager.getAccountInfo(this);
        pref = getApplicationContext().getSharedPreferences("AccountPrefs", 0);
        // login_status for the entry event: 0 without an account or the logged-in flag. It is 1
        // when the profile is complete (nickname, avatar, password, and a phone or email) and any
        // of the three sync categories is on, and 2 otherwise.
        if (account != null && pref.getBoolean("is_logged_in", false)) {
            if (!TextUtils.isEmpty(account.nickname)
                    && !TextUtils.isEmpty(account.avatarUrl)
                    && account.existPassword
                    && (!TextUtils.isEmpty(account.phone) || !TextUtils.isEmpty(account.email))) {
                boolean contactSync = false;
                boolean blockSync = false;
                boolean wlanSync = false;
                Cursor cursor = null;
                try {
                    cursor = SyncStateQuery.query(this);
                    // Categories 1, 2 and 3 carry the sync flags. A later row for the same
                    // category overwrites an earlier one, and Boolean.valueOf treats any text
                    // other than "true", case ignored, as false.
                    while (cursor != null && cursor.moveToNext()) {
                        int cat = cursor.getInt(cursor.getColumnIndex("category"));
                        if (1 == cat) {
                            contactSync = Boolean.valueOf(cursor.getString(cursor.getColumnIndex("sync_state")));
                        }
                        cat = cursor.getInt(cursor.getColumnIndex("category"));
                        if (2 == cat) {
                            blockSync = Boolean.valueOf(cursor.getString(cursor.getColumnIndex("sync_state")));
                        }
                        cat = cursor.getInt(cursor.getColumnIndex("category"));
                        if (3 == cat) {
                            wlanSync = Boolean.valueOf(cursor.getString(cursor.getColumnIndex("sync_state")));
                        }
                    }
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
                if (contactSync || blockSync || wlanSync) {
                    hasLogin = 1;
                } else {
                    hasLogin = 2;
                }
            } else {
                hasLogin = 2;
            }
        } else {
            hasLogin = 0;
        }
        // Builds the tracked sync status, such as {"Contacts":1,"Block":0,"WLAN":1}, with keys
        // only for the categories present.
        Map<String, Integer> syncMap = new HashMap<>();
        Cursor syncCursor = SyncStateQuery.query(this);
        if (syncCursor != null) {
            while (syncCursor.moveToNext()) {
                String syncState = syncCursor.getString(syncCursor.getColumnIndex(
                        "sync_state"));
                String categoryText = syncCursor.getString(syncCursor.getColumnIndex("category"));
                int category = Integer.parseInt(categoryText);
                if (category == 1) {
                    syncMap.put("Contacts", "true".equals(syncState) ? 1 : 0);
                } else if (category == 2) {
                    syncMap.put("Block", "true".equals(syncState) ? 1 : 0);
                } else if (category == 3) {
                    syncMap.put("WLAN", "true".equals(syncState) ? 1 : 0);
                }
            }
            syncCursor.close();
        }
        String syn_status = new Gson().toJson(syncMap);
        Bundle enterArgs = new Bundle();
        enterArgs.putString("source", source);
        enterArgs.putInt("login_status", hasLogin);
        enterArgs.putString("syn_status", syn_status);
        tracker.sendEvent(enterArgs, "palmid_enter");
        pref = getApplicationContext().getSharedPreferences("AccountPrefs", 0);
        boolean loggedIn = pref.getBoolean("is_logged_in", false);
        // A logged-in user skips the form. Otherwise the form is built and the launching intent is
        // checked for a third-party callback link.
        if (loggedIn) {
            finishLogin();
        } else {
            setupView();
            handleIntent(getIntent());
        }
    }

    @Override
    public final void onDestroy() {
        // Timers are cancelled and the presenter's back-reference cleared so ticks stop and the
        // presenter no longer holds this activity; the SMS countdown view is reset last.
        super.onDestroy();
        if (presenter != null) {
            if (presenter.resendTimer != null) {
                presenter.resendTimer.cancel();
            }
            if (presenter.timeoutTimer != null) {
                presenter.timeoutTimer.cancel();
            }
            presenter.b = null;
        }
        if (smsCodeInput != null) {
            smsCodeInput.resetCountDown();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Reuses handleIntent so a callback link delivered to a running instance can complete a
        // pending third-party login.
        handleIntent(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow cancels any authorization request and finishes, while the back key goes
        // through onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            exitPage(true);
        }
        // Passes through to the base class even after handling home, so its own handling still
        // runs.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRestoreInstanceState(Bundle state) {
        // Runs only when setupView has built the views, and reads the keys written by
        // onSaveInstanceState. A key saved with a null value still passes containsKey, so a saved
        // null captchaCode comes back as null and switches the rate-limit checks on again.
        super.onRestoreInstanceState(state);
        if (uiReady) {
            accountInput.setText(state.getString("account"));
            smsCodeInput.setText(state.getString("verificationCode"));
            passwordInput.setText(state.getString("pwd"));
            LoginPresenter loginPresenter = presenter;
            if (state.containsKey("lp_ticket")) {
                loginPresenter.captchaTicket = state.getString("lp_ticket");
            }
            if (state.containsKey("lp_captcha_code")) {
                loginPresenter.captchaCode = state.getString("lp_captcha_code");
            }
            if (state.containsKey("lp_login_code")) {
                loginPresenter.verifyMode = state.getBoolean("lp_login_code");
            }
            captchaInput.setText(state.getString("imageCaptcha"));
            agreementCheck.setChecked(state.getBoolean("isChecked"));
            // Applies the restored mode to visibility, hints and button states; this also fires
            // the mode tracking events.
            switchLoginMode(presenter.verifyMode);
            thirdType = state.getInt("tpThirdType");
            thirdToken = state.getString("tpThirdToken");
        }
    }

    @Override
    public final void onResume() {
        // Finishes if a login completed while this screen was away. It then reopens the account
        // suggestion popup that onStop closed, but only if the email field (type 2) still has
        // focus.
        if (uiReady) {
            SharedPreferences pref = getApplicationContext().getSharedPreferences("AccountPrefs", 0);
            boolean loggedIn = pref.getBoolean("is_logged_in", false);
            if (loggedIn) {
                finishLogin();
            }
            if (accountInput != null
                    && accountInput.getEdit().hasFocus()
                    && accountInput.getType() == 2
                    && pendingInputFocus) {
                pendingInputFocus = false;
                accountInput.showAssociationPopup();
            }
        }
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        // Writes key by key what onRestoreInstanceState reads. The pending third-party type and
        // token are included so a callback link after recreation can still finish the login.
        super.onSaveInstanceState(state);
        if (uiReady) {
            state.putString("account", accountInput.getText());
            state.putString("verificationCode", smsCodeInput.getText());
            state.putString("pwd", passwordInput.getText());
            LoginPresenter loginPresenter = presenter;
            state.putString("lp_ticket", loginPresenter.captchaTicket);
            state.putString("lp_captcha_code", loginPresenter.captchaCode);
            state.putBoolean("lp_login_code", loginPresenter.verifyMode);
            state.putString("imageCaptcha", captchaInput.getText());
            state.putBoolean("isChecked", agreementCheck.isChecked());
            if (palmAuthRequest != null) {
                state.putString("auth_request", palmAuthRequest.getAuthRequestId());
            }
            state.putInt("tpThirdType", thirdType);
            state.putString("tpThirdToken", thirdToken);
        }

    }

    /**
     * Receives SMS codes posted on EventBus while registered, from onStart to onStop. The code is
     * filled in only in code mode while the input's countdown runs, and login fires on its own
     * only if the first agreement box is checked.
     */
    @Subscribe
    public void onSmsCodeReceived(SmsCodeEvent event) {
        if (presenter != null) {
            if (presenter.verifyMode) {
                /* 填充短信，输入验证码登录模式 */
                if (smsCodeInput != null) {
                    if (smsCodeInput.counting) {
                        smsCodeInput.setText(event.code);
                        SoundDownloadingAdTracker.getInstance(this).trackLoginAutofill("LoginActivity");
                    }
                }
                /* 已勾选协议时自动登录 */
                if (smsCodeInput != null && smsCodeInput.counting && agreementCheck.isChecked()) {
                    presenter.onLoginClicked();
                }
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop, so codes arrive only while the screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Visible window height divided by root height; below 0.7 is taken as the soft keyboard
        // being open, and focus is kept. With a 2000 px root, 1200 px visible gives 0.6 and focus
        // stays, while 1900 px gives 0.95 and the scroll view's focus is cleared.
        Rect r = new Rect();
        View rootView = getWindow().getDecorView();
        rootView.getWindowVisibleDisplayFrame(r);
        double bili = (r.bottom - r.top) / (double) rootView.getHeight();
        /* 软键盘未弹出时清除焦点 */
        if (!(bili < 0.7d)) {
            if (scrollView != null) {
                scrollView.clearFocus();
            }
        }
        // An open suggestion popup is closed before the screen stops and flagged so onResume shows
        // it again.
        if (accountInput != null && accountInput.associationPopup != null
                && accountInput.associationPopup.isShowing()) {
            pendingInputFocus = true;
            accountInput.dismissPopup();
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (accountInput != null) {
            // The account field may show its popup only while the window has focus.
            accountInput.setCanShowPopView(hasFocus);
        }
    }

    /**
     * Called with the server login response. finishLogin runs early, but finish() only schedules
     * teardown, so the rest of this method still writes prefs, tracks the success event and posts
     * the remote call.
     */
    public final void onLoginSuccess(LoginRes data) {
        AccountManager manager = AccountHolder.manager;
        AccountRes account = manager.getAccountInfo(presenter.getLoginActivity());
        if (TextUtils.isEmpty(account != null ? account.nickname : "")) {
            manager.getAccountInfo(presenter.getLoginActivity());
        } else {
            manager.getAccountInfo(presenter.getLoginActivity());
        }
        manager.prepareConfig(this);
        manager.getConfig();
        int newFlags = NavigationHelper.flags;
        presenter.isAutoFillEnabled();
        ArrayList<LoginRes.AuthorizeThird> thirdAuth = data.loginedThird;
        if (thirdAuth != null && thirdAuth.size() > 0) {
            finishLogin();
        } else {
            finishLogin();
        }
        Bundle args = new Bundle();
        args.putBoolean("notify", true);
        args.putBoolean("is_login", true);
        Uri.parse("content:///setting");
        // Broadcasts the change with notify and is_login set, so NavigationHelper listeners learn
        // of the login.
        NavigationHelper.notifyChange(this, args);
        Context applicationContext = getApplicationContext();
        SharedPreferences pref = applicationContext.getSharedPreferences("AccountPrefs", 0);
        SharedPreferences.Editor edit = pref.edit();
        // Resets the SMS request count to 1 and clears the login-timeout flag, so the next launch
        // shows no expiry dialog.
        edit.putInt("sms_req_count", 1);
        edit.putBoolean("is_login_time_out", false);
        if (!DeviceBrand.brandAgreed) {
            edit.putBoolean("have_agree_brand", true);
        }
        edit.apply();
        SoundDownloadingAdTracker.getInstance(this);
        // Hands the account's xuanniaoId to the tracker's id cache before the success event is
        // sent.
        SoundDownloadingAdTracker.cacheSha256Id(data.account.xuanniaoId);
        SharedPreferences pref2 = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // The ext versions come from the package-named preferences and default to empty text; the
        // main versions fall back to the bundled resource strings.
        String ext_privacy_version = pref2.getString("ext_privacy_policy_version", "");
        String ext_user_agreement_version = pref2.getString("ext_user_agreement_version", "");
        String ext_developer_version = pref2.getString("ext_developer_policy_version", "");
        SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker
                .getInstance(this);
        String pv = pref.getString("privacy_version",
                applicationContext.getString(R.string.xn_privacy_version));
        String uav = pref.getString("user_agreement_version",
                applicationContext.getString(R.string.xn_user_agreement_version));
        Bundle successArgs = BundleUtils.of("pv", pv, "uav", uav);
        successArgs.putString("ext_pv", ext_privacy_version);
        successArgs.putString("ext_uav", ext_user_agreement_version);
        successArgs.putString("ext_dpv", ext_developer_version);
        tracker.sendEvent(successArgs, "login_success");
        Context appContext = getApplicationContext();
        try {
            // Sets up the service connection if needed and posts the remote call on its handler;
            // any failure is logged and does not affect the completed login.
            if (ServiceConnectionState.instance == null) {
                ServiceConnectionState.init(appContext);
            }
            ServiceConnectionState connection = ServiceConnectionState.instance;
            String packageName = appContext.getPackageName();
            TpmsCallback callback = new TpmsCallback(7);
            Handler handler = connection.handler;
            RemoteInvokeWithArgsTask task = new RemoteInvokeWithArgsTask(connection, 2, "host_palm_app", packageName, callback);
            handler.post(new RelayPostTask(connection, task));
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
    }

    /**
     * With login true, the remaining time, formatted by AccountEncoder.formatDuration, goes on the
     * current mode's error view, but only while captchaCode is null. With false, both views are
     * cleared. The get-code button is recomputed either way.
     */
    public final void showFrequentError(boolean login, long second) {
        if (login) {
            if (presenter.verifyMode) {
                if (presenter.captchaCode == null && codeErrorView != null) {
                    codeErrorView.setErrorText(getStringSafe(
                            R.string.xn_frequent_count,
                            AccountEncoder.formatDuration(second)));
                    codeErrorView.setVisibility(View.VISIBLE);
                }
            } else if (presenter.captchaCode == null && pwdErrorView != null) {
                pwdErrorView.setErrorText(getStringSafe(
                        R.string.xn_frequent_count,
                        AccountEncoder.formatDuration(second)));
                pwdErrorView.setVisibility(View.VISIBLE);
            }
        } else {
            if (pwdErrorView != null) {
                pwdErrorView.setErrorText("");
                pwdErrorView.setVisibility(View.GONE);
            }
            if (codeErrorView != null) {
                codeErrorView.setErrorText("");
                codeErrorView.setVisibility(View.GONE);
            }
        }
        updateGetCodeButton();
    }

    /**
     * The captcha limit's countdown (LoginPresenter.startCaptchaCountdown): each tick shows the time
     * left like the code-request limit does, and the end clears it and frees the get-code button.
     */
    public final void showCountDown(boolean counting, long time) {
        showFrequentError(counting, time);
    }

    /**
     * Saves the account, then copies the avatar into the base dir's OriPicture/avatar folder on a
     * background thread, with onSettingsChanged as the task's callback. When there is no usable
     * URL or no files directory, onSettingsChanged is called at once with null.
     */
    public final void saveAvatar(AccountRes account) {
        if (account != null) {
            AccountHolder.manager.saveAccount(this, account);
            String localPath = account.avatarUrl;
            LoginCallbackHandler handler = new LoginCallbackHandler(this);
            if (TextUtils.isEmpty(localPath) || localPath.lastIndexOf("/") == -1 || getFilesDir() == null) {
                handler.onSettingsChanged(null);
            } else {
                int index = localPath.lastIndexOf("/");
                String name = localPath.substring(index);
                String dir = StorageUtils.getBaseDir(this).getAbsolutePath() + "/OriPicture/avatar";
                File file = new File(dir);
                if (!file.exists()) {
                    file.mkdirs();
                }

                dir = file.getPath() + "/" + name;
                new Thread(new BitmapSaveTask(null, localPath, dir, handler::onSettingsChanged)).start();
            }
        }
    }

    /**
     * Cancels a pending authorization request, logging any failure, before optionally finishing
     * the activity.
     */
    public final void exitPage(boolean finishActivity) {
        if (palmAuthRequest != null) {
            try {
                palmAuthRequest.cancel();
            } catch (Exception e) {
                Log.getStackTraceString(e);
            }
        }
        if (finishActivity) {
            finish();
        }
    }

    /**
     * With limit true, it shows the password-limit message with its remaining time, making the
     * views visible only in password mode; the help link text is filled once. With false, it sets
     * the tag to "-1" so the earlier password error stops matching in updateErrorViews, hides the
     * view and rechecks the main button.
     */
    public final void showPwdLimit(boolean limit, long timeLeft) {
        if (limit) {
            if (!presenter.verifyMode) {
                if (pwdErrorView != null) {
                    pwdErrorView.setVisibility(View.VISIBLE);
                }
                if (pwdHelpTips != null) {
                    pwdHelpTips.setVisibility(View.VISIBLE);
                }
            }
            if (pwdHelpTips != null && !pwdHelpShown) {
                setHelpText(pwdHelpTips);
                pwdHelpShown = true;
            }
            if (pwdErrorView != null) {
                pwdErrorView.setErrorText(getStringSafe(
                        R.string.xn_pwd_limit,
                        AccountEncoder.formatDuration(timeLeft)));
            }
        } else {
            if (pwdErrorView != null) {
                pwdErrorView.setTag(R.id.passwordInput, "-1");
                pwdErrorView.setErrorText("");
                pwdErrorView.setVisibility(View.GONE);
            }
            updateLoginButton();
        }
    }

    /**
     * The get-code button is off while either the SMS input or the presenter is counting down.
     * Otherwise it needs a valid phone or email for the account type and, when the captcha is
     * visible, at least four captcha characters.
     */
    public final void updateGetCodeButton() {
        boolean enable = false;
        if (smsCodeInput.counting || presenter.isCountdownRunning()) {
            smsCodeInput.setGetCodeEnable(false);
        } else {
            /* 是否输入正确 */
            boolean accountOK = false;
            if (accountInput.getType() == 3) {
                accountOK = AccountEncoder.isValidPhone(accountInput.getText());
            } else {
                accountOK = accountInput.getText().matches("^([A-Za-z0-9_\\-.])+@([A-Za-z0-9_\\-])+\\.(([A-Za-z])+\\.)?([A-Za-z]{2,6})$");
            }
            if (captchaInput.getVisibility() == View.VISIBLE) {
                enable = captchaInput.getText().length() >= 4 && accountOK;
            } else {
                enable = accountOK;
            }
            smsCodeInput.setGetCodeEnable(enable);
        }

    }

    /**
     * true selects SMS-code login and false password login. Both paths track the click, plus a
     * relogin event when the login-timeout flag is set, and store the choice with
     * AccountEncoder.setPasswordMode.
     */
    public final void switchLoginMode(boolean verifyMode) {
        boolean frequency = presenter.isLoading;
        if (verifyMode) {
            if (frequency) {
                SoundDownloadingAdTracker.getInstance(this).sendEvent(null, "relogin_by_sms_show");
            }
            SoundDownloadingAdTracker.getInstance(this).sendEvent(null, "login_by_sms_cl");
            passwordInput.setVisibility(View.INVISIBLE);
            smsCodeInput.setVisibility(View.VISIBLE);
            if (isPalmAuthEnabled()) {
                accountInput.setOnlyPhoneNum();
            } else {
                // Code mode refuses user names, so the field accepts email or phone only and its
                // hint says so.
                accountInput.setSupportUserName(false);
                accountInput.setHint(getString(R.string.xn_email_phone_hint));
            }
            if (forgotPwdView != null) {
                forgotPwdView.setVisibility(View.INVISIBLE);
            }
            if (loginOrRegisterButton != null) {
                loginOrRegisterButton.setText(getString(R.string.xn_login_or_register));
            }
            if (switchLoginModeButton != null) {
                switchLoginModeButton.setText(getString(R.string.xn_login_by_pwd));
            }
            AccountEncoder.setPasswordMode(this, false);
        } else {
            if (frequency) {
                SoundDownloadingAdTracker.getInstance(this).sendEvent(null, "relogin_by_password_show");
            }
            SoundDownloadingAdTracker.getInstance(this).sendEvent(null, "login_by_password_cl");
            passwordInput.setVisibility(View.VISIBLE);
            smsCodeInput.setVisibility(View.INVISIBLE);
            accountInput.setSupportUserName(true);
            accountInput.setHint(getString(R.string.xn_account_hint));
            if (forgotPwdView != null) {
                forgotPwdView.setVisibility(View.VISIBLE);
            }
            if (loginOrRegisterButton != null) {
                loginOrRegisterButton.setText(getString(R.string.xn_login));
            }
            if (switchLoginModeButton != null) {
                switchLoginModeButton.setText(getString(R.string.xn_login_by_code));
            }
            // A new verification starts only when both captchaCode and captchaTicket are null.
            if (presenter.captchaCode == null && presenter.captchaTicket == null) {
                presenter.verifyAndCall(null);
            }
            AccountEncoder.setPasswordMode(this, true);
        }
        // After the mode change, the three derived states are worked out again so buttons and
        // errors match the inputs now shown.
        accountInput.setLogoColor(false);
        updateLoginButton();
        updateErrorViews();
        updateGetCodeButton();
    }

    /**
     * Falls back to "ExternalCall" when the launching intent has no source extra.
     */
    public final String getSource() {
        presenter.isAutoFillEnabled();
        String source = getIntentExtra("source");
        if (TextUtils.isEmpty(source)) {
            source = "ExternalCall";
        }
        return source;
    }

    public final void finishLogin() {
        // Cleared first so save, restore and resume stop touching views while the activity tears
        // down; finish() runs at the end on every path.
        uiReady = false;
        // With policyAccepted set, the caller gets RESULT_OK and, for an authorization request, a
        // bundle with user_info, the linked fields and token_info. Otherwise the user center opens
        // with FLAG_ACTIVITY_CLEAR_TOP, which clears the activities above an existing instance.
        if (presenter.policyAccepted) {
            setResult(RESULT_OK);
            if (palmAuthRequest != null) {
                /* 返回结果 */
                AccountManager manager = AccountHolder.manager;
                AccountRes account = manager.getAccountInfo(this);
                Bundle result = new Bundle();
                try {
                    if (account != null) {
                        JSONObject jsonObject = new JSONObject()
                                .put("nickName", account.nickname)
                                .put("userName", account.username)
                                .put("avatarUrl", account.avatarUrl);
                        result.putString("user_info", jsonObject.toString());
                        // The linked id is the hash code of xuanniaoId as decimal text, not the id
                        // itself. It is left out when xuanniaoId is null, so token_info still goes
                        // in.
                        if (account.xuanniaoId != null) {
                            result.putString("linked_id", String.valueOf(account.xuanniaoId.hashCode()));
                        }
                        result.putString("linked_pkg", getPackageName());
                        result.putString("linked_bd", DeviceBrand.getBrandName());
                    }
                    JSONObject info = new JSONObject();
                    // Tokens fall back to "" when no config is available. open_id is put as null
                    // when there is no account, and JSONObject.put with a null value removes the
                    // key.
                    manager.prepareConfig(this);
                    Config config = manager.getConfig();
                    info = info.put("access_token", config != null ? config.token : "");
                    manager.prepareConfig(this);
                    config = manager.getConfig();
                    info = info.put("refresh_token", config != null ? config.refreshToken : "");
                    info = info.put("open_id", account != null ? account.openId : null);
                    result.putString("token_info", info.toString());
                } catch (Exception e) {
                    // A JSON failure is only logged, and the bundle built so far is still
                    // delivered.
                    Log.getStackTraceString(e);
                }
                Bundle report = new Bundle();
                report.putString("appid", palmAuthRequest.getAuthParam().getAppid());
                report.putString("version", "2.0.0.27_202308161529");
                report.putString("ti_s_result", "success");
                // Reports the successful authorization with the caller's appid before the result
                // is handed back.
                BiddingExecutor executor = new BiddingExecutor("sdk_auth_result", 7710);
                executor.putParams(report);
                executor.report();
                palmAuthRequest.deliverResult(result);
                // Cleared so exitPage and onSaveInstanceState no longer see the finished request.
                palmAuthRequest = null;
            }
        } else {
            Intent intent = new Intent(LoginActivity.this, UserCenterActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            String source = getIntentExtra("source");
            // Entry from Settings is tracked on its own, based on the source extra.
            if ("Settings".equals(source)) {
                SoundDownloadingAdTracker.getInstance(this)
                        .sendEvent(null, "setting_entrance_cl");
            }
        }
        finish();
    }

    /**
     * Code-mode counterpart of showPwdError: it tags the view with the failing code so
     * updateErrorViews hides the error once the code is edited.
     */
    public final void showCodeError() {
        if (codeErrorView != null && presenter.verifyMode) {
            codeErrorView.setVisibility(View.VISIBLE);
            codeErrorView.setErrorText(getString(R.string.xn_code_error));
            codeErrorView.setTag(R.id.codeInput, smsCodeInput.getText());
        }
    }
}
