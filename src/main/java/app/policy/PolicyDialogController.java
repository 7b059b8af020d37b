/*
 * Holds the user center activity and the agreement dialog's views. It decides whether the brand
 * agreement must still be shown and requests the policy links from the server. loadPolicy shows a
 * loading dialog and sends the query, and PolicyCallback later opens the chosen link and closes
 * that dialog.
 */
package app.policy;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.cloud.tornetra.sdk.TornetraUtils;
import com.transsion.widgetslib.dialog.PromptDialog;
import com.transsion.xuanniao.account.center.view.UserCenterActivity;

import app.account2.AccountEncoder;
import app.ui.callbacks.BrandAgreeClickListener;
import ads.util.AccountHolder;
import com.transsion.xuanniao.account.model.data.AccountRes;
import device.DeviceBrand;
import app.network.NetRequestSender;

import java.util.HashMap;

public final class PolicyDialogController {
    public UserCenterActivity activity;
    public Button agreeButton;
    public PromptDialog progressDialog;
    public TextView statusText;
    public long lastClickTime;
    public BrandAgreeClickListener firstSection;
    public BrandAgreeClickListener secondSection;

    /**
     * Returns true only when all of these hold: the brand is not restricted, have_agree_brand is
     * unset or false, is_logged_in is true, and the stored account name is null, empty or the
     * literal compared here. Any exception yields false.
     */
    public static boolean needsAgreement(UserCenterActivity userCenterActivity) {
        try {
            if (DeviceBrand.isBrandRestricted(userCenterActivity)) {
                return false;
            }
            if (!userCenterActivity.getApplicationContext().getSharedPreferences("AccountPrefs", 0).getBoolean("have_agree_brand", false)) {
                if (userCenterActivity.getApplicationContext().getSharedPreferences("AccountPrefs", 0).getBoolean("is_logged_in", false)) {
                    AccountRes account = AccountHolder.instance.getAccount(userCenterActivity);
                    String accountName = account != null ? account.username : null;
                    return TextUtils.isEmpty(accountName) || "Palm ID".equals(accountName);
                }
            }
            return false;
        } catch (Exception e) {
            Log.getStackTraceString(e);
            return false;
        }
    }

    public final void loadPolicy(String str) {
        int i = com.transsion.xuanniao.account.R.string.xn_loading;
        UserCenterActivity userCenterActivity = this.activity;
        userCenterActivity.showDialog(userCenterActivity.getString(i));
        String languageName = AccountEncoder.getLanguageName(userCenterActivity);
        // When the host package equals the one checked here, the "palmId" policy type is
        // requested; otherwise "sdk" is requested.
        String str2 = TextUtils.equals(userCenterActivity.getPackageName(), "tech.belraria.id") ? "palmId" : "sdk";
        // The same string is passed both to the base callback and as the page type that onFinish
        // reloads.
        PolicyCallback policyCallback = new PolicyCallback(this, this.activity, str, str);
        NetRequestSender netRequestSender = new NetRequestSender(userCenterActivity);
        HashMap singletonStringMap = TornetraUtils.singletonStringMap("type", str2);
        // Every '+' becomes '-', so "a+b" is sent as "a-b".
        singletonStringMap.put("language", languageName.replaceAll("\\+", "-"));
        singletonStringMap.put("brand", DeviceBrand.getBrand());
        netRequestSender.getWithQuery("/app/policy/get", singletonStringMap, policyCallback);
    }
}
