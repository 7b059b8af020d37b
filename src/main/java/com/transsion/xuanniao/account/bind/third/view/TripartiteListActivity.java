/*
 * Lists Facebook, Google, VK and LINE sign-ins with their bound state, and drives binding and
 * unbinding through dialogs. onCreate builds a TripartitePresenter, fills its userId and loading
 * flag from the intent or the stored account, loads the list and wires the rows. Redirects with
 * the palmid scheme, whether at launch or through onNewIntent, go to handleIntent. handleIntent
 * either reports the outcome of a bind in progress or first asks for password verification.
 * thirdType and thirdToken survive recreation through instance state, and listLoaded decides
 * whether leaving the screen returns RESULT_OK.
 */
package com.transsion.xuanniao.account.bind.third.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.SharedClickListener;

import com.transsion.widgetslib.dialog.DialogParams;
import com.transsion.widgetslib.dialog.PromptDialog;
import com.transsion.widgetslib.view.OverBoundNestedScrollView;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.model.data.AccountRes;
import com.transsion.xuanniao.account.model.data.LoginThird;
import com.transsion.xuanniao.account.pwd.view.VerifyPwdActivity;

import ads.util.AccountHolder;

import account.click.ClickDispatcher;

import account2.ActivityHost;
import account2.TripartitePresenter;

import app.account.clicks.BindAccountClickListener;
import app.account.clicks.OptionDialogClickListener;

import app.analytics3.SoundDownloadingAdTracker;

import app.ui2.MultiStateHolder;

import richtext.DeviceBrand;

public class TripartiteListActivity extends BaseActivity implements ActivityHost {

    /**
     * Holds userId, loading and listLoaded, which the dialogs and the result handling below read
     * and change. It is created in onCreate, so the static dialog helpers must not run before
     * that.
     */
    public TripartitePresenter bindState;

    /**
     * Provider code of the current bind, matching the dialogs' mapping (1 Facebook, 2 Google, 8
     * VK, 7 LINE). It is saved across recreation.
     */
    public int thirdType;

    /**
     * When non-null, handleIntent treats a palmid redirect as the outcome of a bind rather than
     * sending the user to password verification.
     */
    public String thirdToken;

    public static void showBindDialog(TripartiteListActivity context, int type) {
        // Facebook is the default, so a type outside 1, 2, 7 and 8 still produces a provider
        // title.
        String provider = context.getString(R.string.xn_facebook_title);
        switch (type) {
            case 1:
                provider = context.getString(R.string.xn_facebook_title);
                break;
            case 2:
                provider = context.getString(R.string.xn_google_title);
                break;
            case 8:
                provider = context.getString(R.string.xn_vk_app_title);
                break;
            case 7:
                provider = context.getString(R.string.xn_line_app_title);
                break;
        }

        MultiStateHolder builder = new MultiStateHolder(context, R.style.dialog_soft_input);
        DialogParams params = (DialogParams) builder.extra;
        params.title = context.getString(R.string.xn_binding_authorization);
        // The provider name fills both placeholders of the tips text; for example, type 2 puts the
        // Google title in each.
        params.message = DeviceBrand.toStyledText(context.getStringSafe(R.string.xn_binding_third_tips, provider, provider));
        // Confirm goes to OptionDialogClickListener with the type and flag 1, whereas the unbind
        // dialog passes flag 0.
        builder.setPositiveButton(context.getString(R.string.xn_open), new OptionDialogClickListener(context, type, 1));
        builder.setNegativeButton(context.getString(R.string.xn_cancel), null);
        builder.show();
    }

    public static void showUnboundDialog(TripartiteListActivity context, int thirdType, String provider) {
        // loading holds whether the account has a phone or email, as set in onCreate or after a
        // 1001/1002 result. Only then is the plain unbind confirmation shown; otherwise a safety
        // note is shown with options to bind a phone or email, or to unbind anyway.
        if (context.bindState.loading) {
            MultiStateHolder builder = new MultiStateHolder(context, R.style.dialog_soft_input);
            DialogParams params = (DialogParams) builder.extra;
            params.title = context.getStringSafe(R.string.xn_unbound_title, provider);
            params.message = context.getStringSafe(R.string.xn_unbound_msg, provider);
            builder.setPositiveButton(context.getString(R.string.xn_unbound_go), new OptionDialogClickListener(context, thirdType, 0));
            builder.setNegativeButton(context.getString(R.string.xn_unbound_not_now), null);
            builder.show();
        } else {
            //FA统计弹框显示
            SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker.getInstance(context);
            // The analytics event bind_noti_show, with source ULT, is sent before the safety note
            // is shown.
            Bundle bundle = new Bundle();
            bundle.putString("source", "ULT");
            tracker.sendEvent(bundle, "bind_noti_show");

            MultiStateHolder builder = new MultiStateHolder(context, R.style.dialog_soft_input);
            ((DialogParams) builder.extra).title = context.getString(R.string.xn_safe_note);
            builder.setCustomLayoutRes(R.layout.xn_unbundling_dialog);
            // The custom layout's buttons are looked up on the dialog returned by show, and each
            // listener receives that dialog.
            PromptDialog t = builder.show();
            t.findViewById(R.id.bindingPhone).setOnClickListener(new BindAccountClickListener(context, t, 0));
            t.findViewById(R.id.bindingEmail).setOnClickListener(new BindAccountClickListener(context, t, 1));
            t.findViewById(R.id.unboundNow).setOnClickListener(new SharedClickListener(t, 19));
        }

    }

    public final void refreshBindStatus() {
        // Each of the four rows shows bindState.userId when the presenter reports that provider as
        // bound, and the unbound text otherwise.
        TextView status = findViewById(R.id.facebookStatus);
        if (bindState.isThirdType1Bound()) {
            status.setText(getStringSafe(R.string.xn_bound_to, bindState.userId));
        } else {
            status.setText(getString(R.string.xn_unbind));
        }

        status = findViewById(R.id.googleStatus);
        if (bindState.isThirdType2Bound()) {
            status.setText(getStringSafe(R.string.xn_bound_to, bindState.userId));
        } else {
            status.setText(getString(R.string.xn_unbind));
        }

        status = findViewById(R.id.vkStatus);
        if (bindState.isThirdType8Bound()) {
            status.setText(getStringSafe(R.string.xn_bound_to, bindState.userId));
        } else {
            status.setText(getString(R.string.xn_unbind));
        }

        status = findViewById(R.id.lineStatus);
        if (bindState.isThirdType7Bound()) {
            status.setText(getStringSafe(R.string.xn_bound_to, bindState.userId));
        } else {
            status.setText(getString(R.string.xn_unbind));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_tripartite_list);

        // The presenter must exist before loadThirdList runs and before any dialog helper reads
        // its fields.
        bindState = new TripartitePresenter(14, false);
        bindState.listLoaded = false;//绑定成功后才返回RESULT_OK
        bindState.b = this;

        Intent intent = getIntent();
        // An accountId extra carries the account and whether it has a phone or email. Without it,
        // both come from the stored account, and if no account is stored, userId stays unset.
        if (intent.hasExtra("accountId")) {
            bindState.userId = intent.getStringExtra("accountId");
            bindState.loading = intent.getBooleanExtra("havePhoneOrEmail", false);
        } else {
            AccountRes bean = AccountHolder.accountManager.getAccount(this);
            if (bean != null) {
                bindState.userId = bean.username;
                bindState.loading = !TextUtils.isEmpty(bean.email) || !TextUtils.isEmpty(bean.phone);
            }
        }
        bindState.loadThirdList();

        getActionBar().setTitle(getString(R.string.xn_bind_third));
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // The Facebook row is hidden when LoginThird reports no support. The other three rows are
        // always wired, and every row uses ClickDispatcher code 5.
        if (LoginThird.isFbSupport(this)) {
            findViewById(R.id.facebookL).setOnClickListener(new ClickDispatcher(this, 5));
        } else {
            findViewById(R.id.facebookL).setVisibility(View.GONE);
        }
        findViewById(R.id.googleL).setOnClickListener(new ClickDispatcher(this, 5));
        findViewById(R.id.vkL).setOnClickListener(new ClickDispatcher(this, 5));
        findViewById(R.id.lineL).setOnClickListener(new ClickDispatcher(this, 5));

        OverBoundNestedScrollView scrollView = findViewById(R.id.scrollView);
            scrollView.setUpOverScroll();

        //FA统计-第三方绑定页面打开
        SoundDownloadingAdTracker.getInstance(this).sendEvent(null, "third_party_account_show");

        // The launching intent goes through the same path as onNewIntent, so a redirect that
        // starts this activity is handled too. A recreated activity has already handled it.
        if (savedInstanceState == null) {
            handleIntent(intent);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    public final void handleIntent(Intent intent) {
        Uri redirectUri = intent.getData();
        // Only a VIEW intent whose data uses the palmid scheme is handled; any other intent, such
        // as a plain launch, does nothing here.
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && redirectUri != null && TextUtils.equals("palmid", redirectUri.getScheme())) {
            if (thirdToken != null) {
                try {
                    // If status is missing, getQueryParameter returns null and parseInt throws; a
                    // non-numeric value throws too, and the catch turns both into the network
                    // toast.
                    int status = Integer.parseInt(redirectUri.getQueryParameter("status"));
                    if (status == 1) {//status为1时刷新第三方列表
                        bindState.loadThirdList();
                    } else {
                        String errCode = redirectUri.getQueryParameter("errCode");
                        String errMessage = redirectUri.getQueryParameter("errMessage");

                        // Without a message, the network toast is shown whatever errCode is. With
                        // a message, errCode 400010 opens the cannot-bind dialog named after
                        // thirdType (for example, 8 gives VK and an unknown type gives an empty
                        // name), and any other code shows the message itself.
                        if (TextUtils.isEmpty(errMessage)) {
                            showToast(getString(R.string.xn_net_unavailable));
                        } else if ("400010".equals(errCode)) {
                            showCannotBindDialog(thirdType == 1 ? "Facebook"
                                    : thirdType == 2 ? "Google"
                                    : thirdType == 8 ? "VK"
                                    : thirdType == 7 ? "LINE"
                                    : "");
                        } else {
                            showToast(errMessage);
                        }
                    }
                } catch (Exception e) {//status缺失或不是数字
                    Log.getStackTraceString(e);
                    showToast(getString(R.string.xn_net_unavailable));
                }
            } else if (TextUtils.isEmpty(bindState.userId)) {
                finish();
            } else {
                Intent verify = new Intent(this, VerifyPwdActivity.class);
                verify.putExtra("source", "BT");
                verify.putExtra("havePhoneOrEmail", bindState.loading);
                verify.putExtra("operation", R.string.xn_bind_third);
                verify.putExtra("accountId", bindState.userId);
                startActivityForResult(verify, 1007);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 9001) {
        } else if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                // A successful result for request 1001 or 1002 sets loading, so a later unbind
                // gets the plain confirmation. It also sets listLoaded, so leaving the screen
                // returns RESULT_OK.
                bindState.loading = true;
                bindState.listLoaded = true;
            }
        } else if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                bindState.loading = true;
                bindState.listLoaded = true;
            }
        } else if (requestCode == 1007 && resultCode != RESULT_OK) {//密码验证未通过，关闭页面
            finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // RESULT_OK is returned only after a successful 1001 or 1002 result. It is set before
            // finish so the caller receives it.
            if (bindState.listLoaded) {
                setResult(RESULT_OK);
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        if (bindState.listLoaded) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 and getString returns null when the keys are absent, so a bind that was
        // never started stays unset.
        thirdType = savedInstanceState.getInt("tpThirdType");
        thirdToken = savedInstanceState.getString("tpThirdToken");
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Both values are saved even when unset, and a null token is read back as null.
        savedInstanceState.putInt("tpThirdType", thirdType);
        savedInstanceState.putString("tpThirdToken", thirdToken);
    }

    public final void showCannotBindDialog(String title) {
        MultiStateHolder builder = new MultiStateHolder(this, R.style.dialog_soft_input);
        DialogParams params = (DialogParams) builder.extra;
        params.title = getString(R.string.xn_cannot_bind);
        // The provider name passed as title is inserted into the note text, while the dialog's own
        // title is the fixed cannot-bind string.
        params.message = DeviceBrand.toStyledText(getStringSafe(R.string.xn_bound_note, title));
        builder.setPositiveButton(getString(R.string.xn_got_it), null);
        builder.show();
    }
}
