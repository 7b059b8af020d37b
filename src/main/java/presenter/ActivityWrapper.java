package presenter;

import androidx.dynamicanimation.animation.BaseHolder;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.model.data.CommReq;
import com.transsion.xuanniao.account.pwd.view.SetPwdActivity;

import java.util.HashMap;

import ads.util.AccountHolder;
import app.account.PalmConfigHolder;
import app.account2.AccountEncoder;
import app.network.NetRequestSender;
import data.ByteArrayPool;

/**
 * Drives the set-password screen (SetPwdActivity, held in b while it is open): sends the new
 * password (RSA-encrypted, then wrapped by CommReq) as a reset with the verified email or phone,
 * ticket and code when isReset, as a change when pwdChange, else as a first password.
 */
public class ActivityWrapper extends BaseHolder {
    public ByteArrayPool pool;
    public boolean isReset;
    public boolean pwdChange;
    public String email;
    public String phone;
    public String ticket;
    public String verificationCode;

    public ActivityWrapper(int kind, boolean flag) {
        super(kind, flag);
    }

    public SetPwdActivity getActivity() {
        return (SetPwdActivity) b;
    }

    /** The save button: sends the typed new password. */
    public void savePassword() {
        if (!isAttached()) {
            return;
        }
        SetPwdActivity activity = getActivity();
        activity.showDialog(activity.getString(R.string.xn_loading));
        try {
            HashMap<String, Object> req = new HashMap<>();
            req.put("password", AccountEncoder.encryptRsa(activity.newPwdInput.getText()));
            req.put("clientId", PalmConfigHolder.palmConfig.appId);
            String path;
            if (isReset) {
                req.put("email", email);
                req.put("phone", phone);
                req.put("ticket", ticket);
                req.put("verificationCode", verificationCode);
                path = "/sdk/password/reset-crypt";
            } else if (pwdChange) {
                path = "/sdk/password/change-crypt";
            } else {
                path = "/sdk/password/new-crypt";
            }
            SavePwdCallback callback = new SavePwdCallback(this, activity, path);
            callback.cryptoKeys = AccountHolder.tokenStore.getCryptoKey();
            Object commReq = CommReq.generateReq(activity, callback.cryptoKeys, req);
            new NetRequestSender(activity).postJson(path, commReq, callback);
        } catch (Exception e) {
            activity.dismissDialog();
            activity.showToast(activity.getString(R.string.xn_net_unavailable));
        }
    }
}
