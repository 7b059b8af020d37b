/*
 * Shows the account's security settings (masked phone, email, emergency contact, password state
 * and third-party login) and routes taps on those rows to the matching management screens.
 * onCreate builds a SafeCenterPresenter, loads the stored account through
 * AccountHolder.CryptoKeyProvider, draws it with showAccountInfo and asks the presenter to load
 * contacts. The presenter's account and emergency fields are the shared state: the instance-state
 * methods save and restore them, and onActivityResult replaces them before redrawing. Results on
 * codes 1001, 1003, 1005 and 1007 open a manage screen under the codes 1002, 1004, 1006 and 1008,
 * whose own results reload and redraw the account.
 */
package com.transsion.xuanniao.account.center.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.transsion.palmsdk.PalmAuthParam;
import com.transsion.palmsdk.AbstractPalmSdk;
import com.transsion.palmsdk.PalmSdkBase;
import com.transsion.widgetslib.view.OverBoundNestedScrollView;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.bind.contact.view.ManageEmergencyContactActivity;
import com.transsion.xuanniao.account.bind.email.view.ManageEmailActivity;
import com.transsion.xuanniao.account.bind.phone.view.ManagePhoneActivity;
import com.transsion.xuanniao.account.bind.third.view.TripartiteListActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.model.data.AccountRes;
import com.transsion.xuanniao.account.model.data.EmergencyListRes;
import com.transsion.xuanniao.account.pwd.view.SetPwdActivity;

import app.network.AccountManager;
import app.analytics3.SoundDownloadingAdTracker;
import account.click.ClickDispatcher;
import app.account2.AccountEncoder;
import ads.util.AccountHolder;
import nav.NavigationHelper;
import account.profile.AccountCallback;
import account.profile.SafeCenterPresenter;
import report.EventReporter;
import app.sdk.SdkHelper;
import valueutil.ValueUtils;

import java.io.Serializable;
import java.util.HashMap;

public class SafeCenterActivity extends BaseActivity implements AccountCallback {
    public static final int DEFAULT_REQUEST_CODE = 0;
    /**
     * These request codes are the ones this activity passes to startActivityForResult for the
     * manage screens; onActivityResult matches returning results against them.
     */
    public final int refreshRequestCode = 1002;
    public final int secondRefreshRequestCode = 1004;
    public final int emergencyRequestCode = 1006;
    public final int tripartiteRequestCode = 1008;
    public SafeCenterPresenter presenter;
    public BidiFormatter bidiFormatter;
    /**
     * Starts true and is cleared after the first showEmergencyContact call, so the bind-list event
     * goes out at most once per activity instance.
     */
    public boolean needsReport = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_safe_center);
        SafeCenterPresenter presenter = new SafeCenterPresenter(14, false);
        presenter.contactApi = new SdkHelper();
        this.presenter = presenter;
        // The presenter's b is set to this activity here and cleared in onDestroy.
        presenter.b = this;
        presenter.account = AccountHolder.CryptoKeyProvider.loadAccount(this);
        this.getActionBar().setTitle(getString(R.string.xn_safe_center));// Title
        this.getActionBar().setDisplayHomeAsUpEnabled(true);// 显示后退按钮
        // One dispatcher serves all five rows; it tells them apart by the clicked view.
        ClickDispatcher clickDispatcher = new ClickDispatcher(this, 9);
        findViewById(R.id.phoneL).setOnClickListener(clickDispatcher);
        findViewById(R.id.emailL).setOnClickListener(clickDispatcher);
        findViewById(R.id.emergencyContactL).setOnClickListener(clickDispatcher);
        findViewById(R.id.pwdL).setOnClickListener(clickDispatcher);
        findViewById(R.id.thirdL).setOnClickListener(clickDispatcher);
        PalmSdkBase palmSdk = PalmSdkBase.getInstance(this);
        PalmAuthParam authParam;
        // An auth param is read only from an AbstractPalmSdk instance; any other SDK object leaves
        // it null.
        if (palmSdk instanceof AbstractPalmSdk) {
            authParam = ((AbstractPalmSdk) palmSdk).authParam;
        } else {
            authParam = null;
        }
        // The login rows stay visible when no auth param is available; they are hidden only when
        // one exists and does not show third-party login (isShowTPLogin() is false).
        if (authParam != null && !authParam.isShowTPLogin()) {
            findViewById(R.id.loginML).setVisibility(View.GONE);
            findViewById(R.id.thirdL).setVisibility(View.GONE);
        }
        ((OverBoundNestedScrollView)findViewById(R.id.scrollView)).setUpOverScroll();
        // The formatter has to exist before showAccountInfo on the next line, which uses it to
        // wrap every non-empty masked value.
        bidiFormatter = BidiFormatter.getInstance();
        // The account loaded from storage is drawn first; the emergency contact row is filled
        // separately through showEmergencyContact.
        showAccountInfo(this.presenter.account);
        this.presenter.loadContacts();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing b drops the presenter's reference to this activity once it is destroyed.
        if (this.presenter != null) {
            this.presenter.b = null;
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onCreate, so these restored values replace the ones onCreate
        // loaded into the presenter; the views are not redrawn here.
        if (this.presenter != null) {
            if (savedInstanceState.containsKey("account")) {
                this.presenter.account = (AccountRes) savedInstanceState.getSerializable("account");
            }
            if (savedInstanceState.containsKey("emergency")) {
                this.presenter.emergency = (EmergencyListRes.Emergency) savedInstanceState.getSerializable("emergency");
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both keys are written only when an account is loaded, and emergency may be stored as
        // null; on restore containsKey is then true and the presenter's emergency becomes null.
        if (this.presenter != null && this.presenter.account != null) {
            outState.putSerializable("account", this.presenter.account);
            outState.putSerializable("emergency", this.presenter.emergency);
        }
    }

    public final void showAccountInfo(AccountRes account) {
        // A null account leaves every row as it is in the layout.
        if (account != null) {
            TextView phone = (TextView) this.findViewById(R.id.phone);
            if (TextUtils.isEmpty(account.phone)) {
                phone.setText(getString(R.string.xn_unbind));
            } else {
                // The masked number is wrapped with the LTR heuristic so it keeps left-to-right
                // order inside right-to-left text; the email below is handled the same way.
                phone.setText(bidiFormatter.unicodeWrap(AccountEncoder.maskPhone(account.phone), TextDirectionHeuristics.LTR));
            }
            TextView email = (TextView) this.findViewById(R.id.email);
            if (TextUtils.isEmpty(account.email)) {
                email.setText(getString(R.string.xn_unbind));
            } else {
                email.setText(bidiFormatter.unicodeWrap(AccountEncoder.maskEmail(account.email), TextDirectionHeuristics.LTR));
            }
            ((TextView) this.findViewById(R.id.pwdLabel)).setText(getString(account.existPassword ? R.string.xn_pwd_change : R.string.xn_set_pwd));
        }
    }

    public final void showEmergencyContact(EmergencyListRes.Emergency emergency) {
        TextView emergencyContact = this.findViewById(R.id.emergencyContact);
        // A contact with neither phone nor email leaves the row text unchanged; only a null
        // contact shows the unbound text.
        if (emergency != null) {
            if (!TextUtils.isEmpty(emergency.phone)) {
                emergencyContact.setText(bidiFormatter.unicodeWrap(AccountEncoder.maskPhone(emergency.phone), TextDirectionHeuristics.LTR));
                // A phone takes precedence, so the email is shown only for a contact without a
                // phone.
            } else if (!TextUtils.isEmpty(emergency.email)) {
                emergencyContact.setText(bidiFormatter.unicodeWrap(AccountEncoder.maskEmail(emergency.email), TextDirectionHeuristics.LTR));
            }
        } else {
            emergencyContact.setText(getString(R.string.xn_unbind));
        }
        if (needsReport) {
            SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker.getInstance(this);
            AccountRes account = presenter.account;
            // Example: an account with a phone and a password but no email gives PN 1 and PW 1,
            // with EC 1 if the emergency contact is not null; EM and EC are added through
            // ValueUtils.putPair.
            int hasEmergency = emergency != null ? 1 : 0;
            String bindInfo;
            if (account != null) {
                // Bind flags: PN phone, EM email, EC emergency contact, PW password
                HashMap<String, Object> map = new HashMap<>();
                Gson gson = new Gson();
                map.put("PN", !TextUtils.isEmpty(account.phone) ? 1 : 0);
                ValueUtils.putPair(!TextUtils.isEmpty(account.email) ? 1 : 0, map, "EM", hasEmergency, "EC");
                map.put("PW", account.existPassword ? 1 : 0);
                // Gson turns the HashMap into a JSON object; HashMap does not fix the order of the
                // keys in that output.
                bindInfo = gson.toJson(map);
            } else {
                // Without a loaded account no flags can be read, so the event carries an empty
                // string instead of JSON.
                bindInfo = "";
            }
            EventReporter.report(tracker, "bind_list", bindInfo, "account_security_show");
            needsReport = false;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // The same account store used in onCreate; the branches below reload from it or save to
        // it.
        AccountManager accountApi = AccountHolder.CryptoKeyProvider;
        // A failed or cancelled result on any code except tripartiteRequestCode does nothing.
        if (requestCode == 1001) {//CallBack绑定手机
            if (resultCode == RESULT_OK) {
                // Falling back to an empty string makes the tracked flag 0 when no account is
                // loaded.
                String phone = presenter.account != null ? presenter.account.phone : "";
                SoundDownloadingAdTracker.getInstance(this).trackBindShow(!TextUtils.isEmpty(phone) ? 1 : 0, "SC", "phone");
                Intent intent = new Intent(this, ManagePhoneActivity.class);
                intent.putExtra("phone", presenter.account != null ? presenter.account.phone : "");
                intent.putExtra("accountId", this.presenter.getUsername());
                // Opening under refreshRequestCode makes the phone screen's result come back to
                // the branch that reloads the account.
                startActivityForResult(intent, refreshRequestCode);// 需要刷新手机绑定状态
            }
        } else if (requestCode == refreshRequestCode) {//CallBack编辑手机
            if (resultCode == RESULT_OK) {
                String setting = "content:///setting";
                Uri uri = Uri.parse(setting);
                // Other components are notified first, then the account is reloaded from storage
                // so the masked phone and labels reflect the edit.
                NavigationHelper.notifyAccountChanged(this, null);
                presenter.account = accountApi.loadAccount(this);
                showAccountInfo(presenter.account);
            }
        } else if (requestCode == secondRefreshRequestCode) {//CallBack编辑邮箱
            if (resultCode == RESULT_OK) {
                String setting = "content:///setting";
                Uri uri = Uri.parse(setting);
                NavigationHelper.notifyAccountChanged(this, null);
                presenter.account = accountApi.loadAccount(this);
                showAccountInfo(presenter.account);
            }
        } else if (requestCode == 1003) {//CallBack绑定邮箱
            //绑定邮箱
            if (resultCode == RESULT_OK) {
                String email = presenter.account != null ? presenter.account.email : "";
                SoundDownloadingAdTracker.getInstance(this).trackBindShow(!TextUtils.isEmpty(email) ? 1 : 0, "SC", "email");
                Intent intent = new Intent(this, ManageEmailActivity.class);
                intent.putExtra("email", presenter.account != null ? presenter.account.email : "");
                intent.putExtra("accountId", this.presenter.getUsername());
                // The email screen's result returns under secondRefreshRequestCode, which reloads
                // and redraws the same way as the phone branch.
                startActivityForResult(intent, secondRefreshRequestCode);//需要刷新邮箱绑定状态
            }
        } else if (requestCode == 1005) {//CallBack添加紧急联系人
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(this, ManageEmergencyContactActivity.class);
                // The current contact, possibly null, is handed to the manage screen so it can
                // start from the existing entry.
                intent.putExtra("emergency", presenter.emergency);
                intent.putExtra("accountId", this.presenter.getUsername());
                startActivityForResult(intent, emergencyRequestCode);
            }
        } else if (requestCode == emergencyRequestCode) {//CallBack紧急联系人
            // Only a successful result that carries data can update the contact.
            if (resultCode == RESULT_OK && data != null) {
                Serializable serializable = data.getSerializableExtra("emergency");
                // instanceof rejects both a missing extra and one of another type, leaving the
                // current contact in place.
                if (serializable instanceof EmergencyListRes.Emergency) {
                    this.presenter.emergency = (EmergencyListRes.Emergency) serializable;
                    showEmergencyContact(this.presenter.emergency);
                }
            }
        } else if (requestCode == 1007) {//Callback添加第三方登录
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(this, TripartiteListActivity.class);
                // Tells the third-party list whether a phone or email is bound, as reported by the
                // presenter.
                intent.putExtra("havePhoneOrEmail", this.presenter.hasContactInfo());
                intent.putExtra("accountId", this.presenter.getUsername());
                startActivityForResult(intent, tripartiteRequestCode);
            }
        } else if (requestCode == 1009) {//CallBack编辑登录密码
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(this, SetPwdActivity.class);
                intent.putExtra("pwdChange", true);
                // Started without a request code, so no result returns here and the password label
                // is not refreshed from this branch.
                this.startActivity(intent);
            }
        } else if (requestCode == 9001) {//CallBack添加登陆密码
            if (resultCode == RESULT_OK) {
                if (this.presenter.account != null) {
                    // The password flag is set locally and the account saved back to storage, so a
                    // later loadAccount also shows a password.
                    this.presenter.account.existPassword = true;
                }
                accountApi.saveAccount(this, this.presenter.account);
                showAccountInfo(presenter.account);
            }
        } else if (requestCode == tripartiteRequestCode) {
            presenter.account = accountApi.loadAccount(this);
            showAccountInfo(presenter.account);
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up button closes this screen; the item is still passed to the superclass, whose
            // return value is returned.
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
