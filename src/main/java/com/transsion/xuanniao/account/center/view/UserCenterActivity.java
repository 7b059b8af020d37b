/*
 * Shows the account center screen for the signed-in user. onCreate reads the "is_logged_in" flag
 * from the "AccountPrefs" preferences. If it is set, initView builds the screen: it creates the
 * presenter, wires the click listeners and the avatar picker, and renders the stored account
 * through showUserInfo. If it is not set, the login screen is started for a result. Each onResume
 * runs checkLoginState, which may raise an upgrade dialog or a privacy notice. While
 * pendingRefresh is set, onResume can also fetch cloud config and log a show event. Results from
 * the screens this activity starts come back to onActivityResult, which reloads the account,
 * rebuilds the view, logs out or finishes according to the request code.
 */
package com.transsion.xuanniao.account.center.view;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AccountScreenListener;
import androidx.work.impl.model.MultiCallback;
import androidx.work.impl.model.KindAction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.hisavana.sdk.SdkTaskHolder;
import com.google.common.reflect.MultiPurposeHolder;
import com.transsion.fm.radio.detail.activity.DetailClickListener;
import com.transsion.widgetslib.dialog.DialogParams;
import com.transsion.widgetslib.dialog.PromptDialog;
import com.transsion.widgetslib.view.OverBoundNestedScrollView;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.comm.widget.RoundImageView;
import com.transsion.xuanniao.account.login.view.LoginActivity;
import com.transsion.xuanniao.account.model.data.AccountRes;
import com.transsion.xuanniao.account.model.data.CloudConfigRes;
import com.transsion.xuanniao.account.model.data.ConfigReq;

import ads.util.AccountHolder;
import ads.util.MediaUtil;

import app.account2.AccountEncoder;

import action.ActionHandler;

import app.ui.callbacks.BrandAgreeClickListener;

import app.analytics3.SoundDownloadingAdTracker;

import brand.DeviceBrand;

import callbacks.ByteArrayPool;

import account.click.ClickDispatcher;

import cloudconfig.CloudConfigModel;

import app.ui2.MultiStateHolder;

import handler.TaskHandler;

import account.image.save.BitmapSaveTask;


import java.io.File;
import java.util.Objects;

import app.rx2.LinkClickSpan;
import app.rx2.LinkMovementHelper;

import app.deferred.MultiListener;

import model.AccountModel;

import navigation.NavigationHelper;

import app.network.AccountManager;
import app.network.NetRequestSender;
import app.playback2.PlayerAdapter;

import org.greenrobot.eventbus.CallbackTarget;
import androidx.webkit.internal.ScreenActionCallback;

import picker.AvatarPicker;

import app.policy.KeyDismissListener;
import app.policy.PolicyDialogController;
import app.policy.SwitchCheckListener;

import app.support.tasks.ParcelHelper;

import app.account.ui2.UpgradeDialogListener;

import account.profile.UserCenterCloudConfigCallback;
import account.profile.UserCenterPresenter;
import account.profile.UserCenterView;

/**
 * Implements UserCenterView; showUserInfo is the contract method overridden here, and it is also
 * called directly after results that change the stored account.
 */
public class UserCenterActivity extends BaseActivity implements UserCenterView {
    public PopupWindow popupWindow;
    /**
     * Created in initView, so it stays null until the user is logged in; the result handlers test
     * it before use.
     */
    public UserCenterPresenter presenter;
    /**
     * Built on first need in checkLoginState and kept, so later calls reuse the same dialog
     * instead of building a new one.
     */
    public MultiPurposeHolder upgradeDialogHelper;
    /**
     * Built on first need in checkLoginState when privacy agreement is required, then reused on
     * later resumes.
     */
    public okhttp3.internal.connection.PolicyChangeNotice privacyNotifier;
    /**
     * Set by initView and by a successful verify result, and cleared by logout; onResume sizes the
     * placeholder, requests cloud config and logs the show event only while this is true.
     */
    public boolean pendingRefresh;
    /**
     * Created in initView; its three saved values survive activity recreation through
     * onSaveInstanceState and onRestoreInstanceState.
     */
    public AvatarPicker photoPickerHelper;
    /**
     * True while the login screen started from onCreate has not returned; it is saved as
     * "isReqLogin" so a recreated activity does not start a second login screen.
     */
    public boolean needReLogin;
    /**
     * Request codes passed to startActivityForResult; onActivityResult branches on these, and it
     * also handles the literal code 9001.
     */
    public final int requestLogin = 1001;
    public final int requestVerify = 1002;
    public final int requestSetup = 1003;
    public final int requestInfo = 1004;
    public final int requestProfile = 1005;
    public final int requestPersonInfo = 1007;
    public static final int defaultRequestCode = 0;
    /**
     * Built on first use in showBrandUpgradeDialog; it keeps the dialog, so later calls only
     * reshow it.
     */
    public PolicyDialogController brandUpgradeHelper;

    /**
     * Reads the sdk_logout_is_force boolean resource and passes it to the presenter's logout; the
     * presenter must already exist, which is true only after initView.
     */
    public static void applyLogoutPolicy(UserCenterActivity activity) {
        boolean forceLogout = activity.getResources().getBoolean(R.bool.sdk_logout_is_force);
        activity.presenter.logout(forceLogout);
    }

    /**
     * Does nothing when the user is logged out. For a logged-in user, a pending "key_tudc_relogin"
     * flag takes priority and shows the upgrade dialog; the privacy notice is checked only when
     * that flag is off.
     */
    public final void checkLoginState() {
        final SharedPreferences sp = getApplicationContext().getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE);
        boolean login = sp.getBoolean("is_logged_in", false);
        if (login) {
            boolean reloginRequired = sp.getBoolean("key_tudc_relogin", false);
            if (reloginRequired) {
                // The holder is created once and then reused, so repeated resumes share one
                // dialog.
                if (upgradeDialogHelper == null) {
                    CallbackTarget callback  = new CallbackTarget(this, 27);
                    this.upgradeDialogHelper = new MultiPurposeHolder(this, callback);
                }
                MultiPurposeHolder helper = this.upgradeDialogHelper;
                // The "sdk_upgrade_show" event is sent each time this branch runs, whether the
                // dialog is built, reshown or already on screen.
                SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker.getInstance((UserCenterActivity) helper.c);
                tracker.sendEvent(new Bundle(), "sdk_upgrade_show");
                Dialog upgradeDialog = (PromptDialog) helper.b;
                // A null dialog means it has not been built yet; otherwise the existing dialog is
                // shown again only if it is hidden.
                if (upgradeDialog == null) {
                    UserCenterActivity activity = (UserCenterActivity) helper.c;
                    MultiStateHolder builder = new MultiStateHolder(activity, R.style.dialog_soft_input);
                    builder.setCustomLayoutRes(R.layout.xn_tudc_upgrade_dialog);
                    // Both buttons use UpgradeDialogListener, told apart only by the index 1 for
                    // the positive button and 0 for the negative one.
                    builder.setPositiveButton(activity.getString(R.string.xn_got_it), new UpgradeDialogListener(helper, 1));
                    builder.setNegativeButton(activity.getString(R.string.xn_logout), new UpgradeDialogListener(helper, 0));
                    DialogParams params = (DialogParams) builder.extra;
                    // With both flags off, neither the back key nor a tap outside dismisses the
                    // dialog, so the user has to press one of the two buttons.
                    params.canceledOnTouchOutside = false;
                    params.cancelable = false;
                    Dialog dialog = builder.show();
                    helper.b = dialog;
                    ((TextView) dialog.findViewById(R.id.tvTitle)).setText(R.string.sdk_account_upgrade_title);
                    ((TextView) ((PromptDialog) helper.b).findViewById(R.id.updateDetail))
                            .setText(DeviceBrand.format(activity.getString(R.string.sdk_account_upgrade_message)));
                    TextView tips = (TextView) ((PromptDialog) helper.b).findViewById(R.id.tips);
                    String policyNotice = activity.getString(R.string.sdk_account_upgrade_policy);
                    String userAgreement = activity.getString(R.string.xn_user_agreement);
                    String privacyPolicy = activity.getString(R.string.xn_privacy_policy);
                    // Fall back to English text when the localized notice doesn't contain both link labels
                    if (policyNotice.toLowerCase().indexOf(userAgreement.toLowerCase()) == -1
                            || policyNotice.toLowerCase().indexOf(privacyPolicy.toLowerCase()) == -1) {
                        // The English replacement contains both labels, so the indexOf calls below
                        // find them; a -1 offset would make setSpan throw.
                        policyNotice = "By tapping OK, you agree to the User Agreement and Privacy Policy";
                        userAgreement = "User Agreement";
                        privacyPolicy = "Privacy Policy";
                    }
                    SpannableString noticeSpanStr = new SpannableString(policyNotice);
                    // The label is matched case-insensitively and the span covers label-length
                    // characters from the match. In the fallback text, "User Agreement" starts at
                    // 32 and spans 32 to 46, and "Privacy Policy" spans 51 to 65.
                    int userAgreeIndex = policyNotice.toLowerCase().indexOf(userAgreement.toLowerCase());
                    int agreementColor = activity.getColor(R.color.os_platform_basic_color_selector);
                    // The colour span and the click span cover the same range, so the coloured
                    // text is exactly the part that can be tapped.
                    noticeSpanStr.setSpan(new ForegroundColorSpan(agreementColor), userAgreeIndex, userAgreement.length() + userAgreeIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    MultiCallback agreementCall = new MultiCallback(helper, 12, activity, false);
                    noticeSpanStr.setSpan(new LinkClickSpan(activity, agreementCall), userAgreeIndex, userAgreement.length() + userAgreeIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int privacyPolicyIndex = policyNotice.toLowerCase().indexOf(privacyPolicy.toLowerCase());
                    int privacyColor = activity.getColor(R.color.os_platform_basic_color_selector);
                    noticeSpanStr.setSpan(new ForegroundColorSpan(privacyColor), privacyPolicyIndex, privacyPolicy.length() + privacyPolicyIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The privacy link gets its own callback object, separate from the agreement
                    // link's MultiCallback.
                    ScreenActionCallback privacyCall = new ScreenActionCallback(helper, 30);
                    noticeSpanStr.setSpan(new LinkClickSpan(activity, privacyCall), privacyPolicyIndex, privacyPolicy.length() + privacyPolicyIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tips.setText(noticeSpanStr);
                    // The movement method is set after the text so that taps on the click spans
                    // reach them.
                    tips.setMovementMethod(LinkMovementHelper.getInstance());
                } else if (!upgradeDialog.isShowing()) {
                    ((PromptDialog) helper.b).show();
                }
                // Clearing the flag after showing means the dialog appears once each time the flag
                // is set; later resumes fall through to the privacy branch.
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("key_tudc_relogin", false);
                editor.apply();
            } else {
                try {
                    // Any exception from the config check or the notice is caught here, so a
                    // failure does not stop onResume.
                    boolean privatePolicyUpdated = CloudConfigRes.privacyNeedAgree(this);
                    if (privatePolicyUpdated) {
                        if (privacyNotifier == null) {
                            MultiListener callback = new MultiListener(this, 29);
                            okhttp3.internal.connection.PolicyChangeNotice notifier = new okhttp3.internal.connection.PolicyChangeNotice();
                            notifier.c = this;
                            notifier.d = callback;
                            this.privacyNotifier = notifier;
                        }
                        this.privacyNotifier.a();
                    }
                } catch (Exception e) {
                    Log.getStackTraceString(e);
                }
            }
        }
    }

    /**
     * Returns at once for null data. Otherwise it renders the avatar, the names and the completion
     * prompts. The red dots come from presenter.account rather than from data, so they follow
     * whatever the presenter currently holds.
     */
    @Override
    public final void showUserInfo(AccountRes data, final String reserved) {

        if (data == null) return;

        RoundImageView imageView = findViewById(R.id.portrait);

        // When the files directory is available, the avatar is taken from the local cache, then
        // from base64, then from a download. Otherwise Glide loads the URL, using the default
        // portrait as placeholder, fallback and error image.
        if (getFilesDir() != null) {
            Bitmap bitmap = null;
            if (!TextUtils.isEmpty(data.avatarUrl) && data.avatarUrl.lastIndexOf("/") != -1 && getFilesDir() != null) {
                // The substring starts at the last slash, so the slash is kept: for a URL ending
                // in "a/b/me.png" picName is "/me.png".
                String picName = data.avatarUrl.substring(data.avatarUrl.lastIndexOf("/"));
                String filePath = MediaUtil.getPicturesDir(this).getAbsolutePath() + "/OriPicture/avatar/" + picName;
                try {
                    // decodeFile returns null for a missing or unreadable file, and that null
                    // leads on to the base64 or download paths below.
                    bitmap = BitmapFactory.decodeFile(filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (bitmap == null) {
                // With no base64 avatar, the image is fetched and saved on a background thread.
                // Without a URL containing a slash, the callback is invoked with null and no
                // download is started.
                if (TextUtils.isEmpty(data.base64Avatar)) {
                    String avatarUrl = data.avatarUrl;
                    MultiPurposeHolder callback = new MultiPurposeHolder(this, data, imageView);
                    if (!TextUtils.isEmpty(avatarUrl) && avatarUrl.lastIndexOf("/") != -1 && getFilesDir() != null) {
                        String picName = avatarUrl.substring(avatarUrl.lastIndexOf("/"));
                        File avatarDir = new File(MediaUtil.getPicturesDir(this).getAbsolutePath() + "/OriPicture/avatar");
                        if (!avatarDir.exists()) {
                            // The directory is created before the save thread starts, so the
                            // target path exists when the task writes to it.
                            avatarDir.mkdirs();
                        }
                        String savePath = avatarDir.getPath() + "/" + picName;
                        // The task runs on a new thread so the UI thread is not blocked. Its first
                        // argument is null here, while the base64 branch passes the decoded
                        // bitmap.
                        new Thread(new BitmapSaveTask(null, avatarUrl, savePath, callback)).start();
                    } else {
                        callback.a((String) null);
                    }
                } else {
                    // The base64 avatar is shown right away, and the decoded bitmap is then handed
                    // to the same save task for the cache path.
                    Bitmap logo = AccountEncoder.decodeBase64Bitmap(data.base64Avatar);
                    imageView.setImageBitmap(logo);
                    String avatarUrl = data.avatarUrl;
                    ByteArrayPool callback = new ByteArrayPool(28);
                    if (!TextUtils.isEmpty(avatarUrl) && avatarUrl.lastIndexOf("/") != -1 && getFilesDir() != null) {
                        String picName = avatarUrl.substring(avatarUrl.lastIndexOf("/"));
                        File avatarDir = new File(MediaUtil.getPicturesDir(this).getAbsolutePath() + "/OriPicture/avatar");
                        if (!avatarDir.exists()) {
                            avatarDir.mkdirs();
                        }
                        String savePath = avatarDir.getPath() + "/" + picName;
                        new Thread(new BitmapSaveTask(logo, avatarUrl, savePath, callback)).start();
                    }
                }
            } else {
                imageView.setImageBitmap(bitmap);
            }

        } else {
            Glide.with(getApplicationContext()).load(data.avatarUrl).apply(new RequestOptions().placeholder(R.drawable.xn_portrait_default).fallback(R.drawable.xn_portrait_default).error(R.drawable.xn_portrait_default)).into(imageView);
        }

        TextView nickName = findViewById(R.id.nickName);
        // The nickname falls back to the username when it is empty, so the name line is never left
        // blank while a username exists.
        if (TextUtils.isEmpty(data.nickname)) {
            nickName.setText(data.username);
        } else {
            nickName.setText(data.nickname);
        }

        TextView accountId = findViewById(R.id.accountId);
        accountId.setText(data.username);

        // The person info screen is opened only after the header fields are filled, so they are
        // already current when the user returns.
        if ("goPersonInfo".equals(reserved)) {
            openPersonInfo();
        }

        TextView infoLabel = findViewById(R.id.infoLabel);
        // The red dot and the "perfect info" prompt appear only for an account with an empty
        // avatar URL. A null account hides them.
        if (presenter.account != null && TextUtils.isEmpty(presenter.account.avatarUrl)) {
            infoLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xn_red_point, 0);
            findViewById(R.id.perfectInfo).setVisibility(View.VISIBLE);
        } else {
            infoLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            findViewById(R.id.perfectInfo).setVisibility(View.GONE);
        }

        // 1: no password set, 2: no phone or e-mail bound, -1: secure
        int state = -1;
        AccountRes account = presenter.account;
        if (account != null) {
            // The password check comes first, so an account with no password and no phone or
            // e-mail ends up in state 1.
            if (!account.existPassword) {
                state = 1;
            } else if (TextUtils.isEmpty(account.phone) && TextUtils.isEmpty(presenter.account.email)) {
                state = 2;
            }
        }
        TextView safeText = findViewById(R.id.safeCenter);
        TextView perfectSafe = findViewById(R.id.perfectSafe);
        Objects.requireNonNull(presenter);
        if (state == 1) {
            safeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xn_red_point, 0);
            perfectSafe.setText(getString(R.string.xn_set_pwd));
            perfectSafe.setVisibility(View.VISIBLE);
        } else {
            Objects.requireNonNull(presenter);
            if (state == 2) {
                safeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xn_red_point, 0);
                perfectSafe.setText(getString(R.string.xn_set_safe));
                perfectSafe.setVisibility(View.VISIBLE);
            } else {
                safeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                perfectSafe.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Branches on the request code. After that, every result is also passed to the avatar picker,
     * so picker requests go through the chain unmatched and are handled there.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == requestLogin) {
            // A cancelled login finishes the screen, because nothing can be shown without an
            // account; a successful login builds the view for the first time.
            needReLogin = false;
            if (resultCode == RESULT_OK) {
                initView();
            } else {
                finish();
            }
        } else if (requestCode == requestVerify) {
            if (resultCode == RESULT_OK) {
                // A successful verification defers the refresh work to the next onResume; a failed
                // one closes the screen.
                pendingRefresh = true;
            } else {
                finish();
            }
        } else {
            AccountManager instance = AccountHolder.accountManager;
            // Result 9001 marks the password as set on the in-memory account, saves it and
            // re-renders. openPersonInfo then passes its password check and opens the person info
            // screen.
            if (requestCode == 9001) {
                if (resultCode == RESULT_OK) {
                    if (presenter != null) {
                        if (presenter.account != null) {
                            presenter.account.existPassword = true;
                        }
                        instance.saveAccount(this, presenter.account);
                        showUserInfo(presenter.account, null);
                        openPersonInfo();
                    }
                }
            } else if (requestCode == requestSetup) {
                // Returning from setup rebuilds the whole view, including a new presenter,
                // whatever the result code.
                initView();
            } else if (requestCode == requestInfo) {
                // RESULT_OK from the info screen logs out; any other result reloads the stored
                // account without re-rendering it.
                if (resultCode == RESULT_OK) {
                    logout();
                } else {
                    if (presenter != null) {
                        presenter.account = instance.loadAccount(this);
                    }
                }
            } else if (requestCode == requestProfile) {
                // Profile and person-info results both reload the stored account and re-render, so
                // edits made there show up here.
                if (presenter != null) {
                    presenter.account = instance.loadAccount(this);
                    showUserInfo(presenter.account, null);
                }
            } else if (requestCode == requestPersonInfo) {
                if (presenter != null) {
                    presenter.account = instance.loadAccount(this);
                    showUserInfo(presenter.account, null);
                }
            }
        }

        // The picker is null until initView has run, for example when returning from login.
        if (photoPickerHelper != null) {
            photoPickerHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Logged-out users are sent to login unless the restored state shows a login already pending.
     * needReLogin is set in either case so it is saved again. The view is not built until login
     * returns RESULT_OK.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = this.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE);
        boolean login = sp.getBoolean("is_logged_in", false);
        if (!login) {
            boolean isReLogin = savedInstanceState != null && savedInstanceState.getBoolean("isReqLogin", false);
            if (!isReLogin) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("source", getIntent().getStringExtra("source"));
                intent.putExtra("isFinish", true);
                startActivityForResult(intent, requestLogin);
            }
            needReLogin = true;
        } else {
            initView();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.b = null;
        }
    }

    /**
     * The home (up) button finishes the activity, and the item is still passed on to super.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Forwards the permission results to the avatar picker that initView created.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        photoPickerHelper.onRequestPermissionsResult(requestCode, grantResults);
    }

    /**
     * Restores the three picker values under the same keys that onSaveInstanceState writes. This
     * happens only when the picker exists and the files directory is available; an empty
     * "imageUri" leaves that value unset.
     */
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String str = "outFile";
        String str1 = "imageUri";
        String str2 = "currentPhotoPath";
        if (photoPickerHelper != null) {
            if (getFilesDir() != null) {
                if (savedInstanceState.containsKey(str2)) {
                    photoPickerHelper.first = savedInstanceState.getString(str2);
                }
                if (savedInstanceState.containsKey(str1)) {
                    if (!TextUtils.isEmpty(savedInstanceState.getString(str1))) {
                        photoPickerHelper.second = Uri.parse(savedInstanceState.getString(str1));
                    }
                }
                if (savedInstanceState.containsKey(str)) {
                    photoPickerHelper.third = new File(savedInstanceState.getString(str));
                }
            }
        }
    }

    /**
     * checkLoginState runs on every resume; the block below runs only while pendingRefresh is set.
     */
    @Override
    public final void onResume() {
        super.onResume();
        checkLoginState();

        if (pendingRefresh) {

            View placeHolder = findViewById(R.id.placeholder);
            ViewGroup.LayoutParams params = placeHolder.getLayoutParams();
            // The placeholder view is resized to the navigation bar height so the content ends
            // above the bar.
            params.height = getNavigationBarHeight();
            placeHolder.setLayoutParams(params);

            // Cloud config is requested only when CloudConfigRes reports that a refresh is needed;
            // a null ConnectivityManager skips the request.
            if (CloudConfigRes.needRefresh(this)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) presenter.getActivity().getApplicationContext()
                        .getSystemService("connectivity");
                if (connectivityManager != null) {
                    // Only request the cloud config over wifi, cellular, VPN or ethernet
                    boolean connected = false;
                    try {
                        // If looking up the network throws, connected stays false and no request
                        // is sent.
                        Network activeNetwork = connectivityManager.getActiveNetwork();
                        if (activeNetwork != null) {
                            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                            connected = capabilities != null
                                    && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (connected) {
                        // The config model is created once on the presenter and kept for later
                        // requests.
                        if (presenter.configModel == null) {
                            presenter.configModel = new CloudConfigModel(9);
                        }
                        UserCenterActivity activity = presenter.getActivity();
                        UserCenterCloudConfigCallback callback = new UserCenterCloudConfigCallback(presenter, presenter.getActivity());
                        ConfigReq req = ConfigReq.generateReq(activity);
                        // The request body is built from this activity, and the callback is given
                        // the presenter together with its activity.
                        new NetRequestSender(activity).postJson("/app/cloud/config", req, callback);
                    }
                }
            }

            Context context1 = getApplicationContext();
            SharedPreferences sp = context1.getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE);
            boolean login = sp.getBoolean("is_logged_in", false);
            // The "user_center_show" event is logged only for logged-in users, read again here
            // from "AccountPrefs".
            if (login) {
                SoundDownloadingAdTracker instance = SoundDownloadingAdTracker.getInstance(this);
                instance.sendEvent(null, "user_center_show");
            }
        }
    }

    /**
     * Writes the picker state under the three keys read by onRestoreInstanceState. A null Uri is
     * stored as null, and the file path is stored only when a file exists. "isReqLogin" is written
     * every time.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String str = "outFile";
        String str1 = "imageUri";
        String str2 = "currentPhotoPath";
        if (photoPickerHelper != null) {
            if (getFilesDir() != null) {
                outState.putString(str2, (String) photoPickerHelper.first);
                outState.putString(str1, photoPickerHelper.second == null ? null : String.valueOf((Uri) photoPickerHelper.second));
                File file = (File) photoPickerHelper.third;
                if (file != null) {
                    outState.putString(str, file.getAbsolutePath());
                }
            }
        }
        outState.putBoolean("isReqLogin", needReLogin);
    }

    /**
     * The person info screen opens only for an account with a password; otherwise the set-password
     * dialog is shown instead, tagged "profile".
     */
    public final void openPersonInfo() {
        boolean existPassword = presenter.account != null && presenter.account.existPassword;
        if (existPassword) {
            startActivityForResult(new Intent(this, PersonInfoActivity.class), requestPersonInfo);
        } else {
            AccountEncoder.showSetPasswordDialog(this, getString(R.string.xn_set_pwd_note_msg), "profile");
        }
    }

    /**
     * Builds the content view and a fresh presenter. It is called from onCreate, after a
     * successful login and after a setup result, and each call replaces the previous presenter.
     * Anything that uses the presenter must run after it.
     */
    public final void initView() {

        setContentView(R.layout.xn_activity_user_center);

        // The presenter is fully set up and stored in the field before any listener or
        // showUserInfo call can reach it.
        UserCenterPresenter userCenterPresenter = new UserCenterPresenter(14, false);
        userCenterPresenter.message = "";
        userCenterPresenter.accountModel = new AccountModel();
        userCenterPresenter.taskHandler = new TaskHandler(8);
        userCenterPresenter.actionHandler = new ActionHandler(9);
        presenter = userCenterPresenter;
        userCenterPresenter.b = this;

        ActionBar actionBar = getActionBar();
        // 16 is DISPLAY_SHOW_CUSTOM and the mask 26 is 2+8+16 (SHOW_HOME, SHOW_TITLE,
        // SHOW_CUSTOM), so the custom view is shown and the home icon and title are hidden. The
        // next line then adds the up arrow.
        actionBar.setDisplayOptions(16, 26);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setCustomView(R.layout.xn_user_center_action_bar);

        // Any failure while looking up the custom bar views is ignored, which leaves the title and
        // menu in their default state.
        try {
            TextView title = actionBar.getCustomView().findViewById(R.id.title);
            title.setText(DeviceBrand.format(getString(R.string.xn_app_name)));

            View more = actionBar.getCustomView().findViewById(R.id.menu_action);
            // When the sdk_logout_is_show resource is false, the menu button is hidden and no
            // logout menu is attached.
            boolean showLogout = getResources().getBoolean(R.bool.sdk_logout_is_show);
            if (showLogout) {
                // The presenter lists its logout option while it holds the menu.
                presenter.setLogoutMenu(new PlayerAdapter(21));
                more.setOnClickListener(new DetailClickListener(this, 27));
            } else {
                more.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }

        // One dispatcher instance handles the taps on all five views.
        ClickDispatcher listener = new ClickDispatcher(this, 10);
        findViewById(R.id.infoL).setOnClickListener(listener);
        findViewById(R.id.safeCenterL).setOnClickListener(listener);
        findViewById(R.id.privacyCenterL).setOnClickListener(listener);
        findViewById(R.id.accountId).setOnClickListener(listener);
        findViewById(R.id.portrait).setOnClickListener(listener);

        // The picker's results arrive through onActivityResult and onRequestPermissionsResult.
        photoPickerHelper = new AvatarPicker(this, new AccountScreenListener(this, 26));

        OverBoundNestedScrollView scrollView = findViewById(R.id.scrollView);
        scrollView.setUpOverScroll();

        AccountManager instance = AccountHolder.accountManager;
        // The stored account is rendered right away, and the presenter is then asked to update the
        // account information.
        presenter.account = instance.loadAccount(this);
        showUserInfo(presenter.account, null);

        presenter.updateAccountInfo(null);
        // Setting the flag here makes the first onResume after the build do the refresh work.
        pendingRefresh = true;
        View placeHolder = findViewById(R.id.placeholder);
        ViewGroup.LayoutParams params = placeHolder.getLayoutParams();
        params.height = getNavigationBarHeight();
        placeHolder.setLayoutParams(params);

        try {
            // A failure while checking or showing the brand dialog is caught, so the rest of the
            // view stays usable.
            boolean showUpdateDilog = PolicyDialogController.needsAgreement(this);
            if (showUpdateDilog) {
                showBrandUpgradeDialog();

            }
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
    }


    /**
     * Builds the controller and its confirm and logout listeners on first use. The dialog is built
     * once and later only reshown if hidden. For logged-in users the agree button starts disabled
     * and the agreement checkbox controls it; for logged-out users the privacy section is hidden.
     */
    public final void showBrandUpgradeDialog() {
        if (this.brandUpgradeHelper == null) {
            BrandAgreeClickListener confirmCallback = new BrandAgreeClickListener(this, 0);
            BrandAgreeClickListener cancelCallback = new BrandAgreeClickListener(this, 1);
            PolicyDialogController controller = new PolicyDialogController();
            // The click time starts at zero.
            controller.lastClickTime = 0L;
            controller.activity = this;
            controller.firstSection = confirmCallback;
            controller.secondSection = cancelCallback;
            this.brandUpgradeHelper = controller;
        }
        PolicyDialogController helper = this.brandUpgradeHelper;

        Dialog existingDialog = helper.progressDialog;
        if (existingDialog == null) {
            UserCenterActivity activity = helper.activity;
            MultiStateHolder builder = new MultiStateHolder(activity, R.style.dialog_soft_input);
            builder.setCustomLayoutRes(R.layout.xn_brand_upgrade_note);
            String title = activity.getString(R.string.xn_u_update);
            DialogParams dialogParams = (DialogParams) builder.extra;
            dialogParams.title = title;
            // The dialog cannot be cancelled, and key presses go to KeyDismissListener instead.
            dialogParams.cancelable = false;
            dialogParams.keyListener = new KeyDismissListener(helper);
            builder.setPositiveButton(activity.getString(R.string.xn_confirm), helper.firstSection);
            builder.setNegativeButton(activity.getString(R.string.xn_logout), helper.secondSection);
            helper.progressDialog = builder.show();
            helper.agreeButton = helper.progressDialog.getButton(DialogInterface.BUTTON_POSITIVE);

            TextView note = helper.progressDialog.findViewById(R.id.note);
            note.setText(DeviceBrand.format(activity.getString(R.string.xn_account_update_tips, "Nimbus Account")));

            // The login flag is read here through SdkTaskHolder rather than through the
            // "AccountPrefs" lookup used elsewhere.
            boolean isLoggedIn = ((SharedPreferences) SdkTaskHolder.fromContext(activity).primary).getBoolean("is_logged_in", false);
            if (isLoggedIn) {
                // The agree button stays disabled until SwitchCheckListener responds to the
                // agreement checkbox.
                helper.agreeButton.setEnabled(false);
                CheckBox agreement = helper.progressDialog.findViewById(R.id.agreementCheck);
                agreement.setOnCheckedChangeListener(new SwitchCheckListener(helper, 0));
                helper.statusText = helper.progressDialog.findViewById(R.id.agreement);

                String userAgreement = activity.getString(R.string.xn_user_agreement);
                String privacyPolicy = activity.getString(R.string.xn_privacy_policy);

                String agreementNotice = DeviceBrand.format(activity.getString(R.string.xn_u_agreement, "Nimbus Account", userAgreement, privacyPolicy));
                String agreementNoticeWithTail = ParcelHelper.concatPlain(agreementNotice, " ");

                SpannableString agreementSpanStr = new SpannableString(agreementNoticeWithTail);
                // Offsets are found case-insensitively in the notice before the tail is added,
                // then applied to the span string built from it.
                int userAgreeIndex = agreementNotice.toLowerCase().indexOf(userAgreement.toLowerCase());
                ScreenActionCallback agreementCall = new ScreenActionCallback(helper, 29);
                agreementSpanStr.setSpan(new LinkClickSpan(activity, agreementCall), userAgreeIndex, userAgreeIndex + userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                int privacyPolicyIndex = agreementNotice.toLowerCase().indexOf(privacyPolicy.toLowerCase());
                // The two links get separate callbacks, 29 for the agreement and 20 for the
                // privacy policy.
                ScreenActionCallback privacyCall = new ScreenActionCallback(helper, 20);
                agreementSpanStr.setSpan(new LinkClickSpan(activity, privacyCall), privacyPolicyIndex, privacyPolicyIndex + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                helper.statusText.setText(agreementSpanStr);
                helper.statusText.setMovementMethod(LinkMovementHelper.getInstance());
            } else {
                helper.progressDialog.findViewById(R.id.privacyL).setVisibility(View.GONE);
            }
        } else if (!existingDialog.isShowing()) {
            helper.progressDialog.show();
        }
    }

    /**
     * Clears pendingRefresh so a resume before finishing does no refresh work. It then logs out
     * through AccountEncoder, navigates away, records the user logout in "AccountPrefs" and closes
     * the screen.
     */
    public final void logout() {
        pendingRefresh = false;
        AccountEncoder.logout(this);
        Uri.parse("content:///setting");
        NavigationHelper.navigate(this, null);
        Context context = getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // The timeout flag is cleared and "user_log_out" is set in the same apply, so both are
        // written together.
        edit.putBoolean("is_login_time_out", false);
        edit.putBoolean("user_log_out", true);
        edit.apply();
        finish();
    }

    /**
     * Deletes the picker's temporary file, but only when it exists as a regular file; failures are
     * printed and otherwise ignored.
     */
    public final void deleteTempPhoto() {

        if (photoPickerHelper != null) {
            try {

                File outFile = (File) photoPickerHelper.third;
                if (outFile != null) {

                    if (outFile.isFile()) {
                        ((File) photoPickerHelper.third).delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
