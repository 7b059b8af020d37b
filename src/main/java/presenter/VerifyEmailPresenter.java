package presenter;

import android.content.SharedPreferences;

import androidx.dynamicanimation.animation.BaseHolder;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.model.data.CommReq;
import com.transsion.xuanniao.account.pwd.view.VerifyPwdActivity;

import java.util.HashMap;

import ads.util.AccountHolder;
import app.account.PalmConfigHolder;
import app.account2.AccountEncoder;
import app.network.NetRequestSender;
import app.rx2.CountdownListener;
import app.rx2.CountdownTimerWrapper;
import data.ByteArrayPool;

/**
 * Drives the password check before a sensitive change (VerifyPwdActivity, held in target while it
 * is open): sends the typed password to the account server and, after too many wrong tries, locks
 * the check until the time the server names ("key_verify_pwd_limit").
 */
public class VerifyEmailPresenter extends BaseHolder {
    public ByteArrayPool pool;
    /** The screen while it is open. */
    public Object target;
    /** Runs while the check is locked. */
    public CountdownTimerWrapper countdown;
    public String accountId;
    /** The title of the operation the check guards (e.g. log out). */
    public String operationTitle;

    public VerifyEmailPresenter(int kind) {
        super(kind, false);
    }

    /**
     * Whether the screen is still open. The screen is mirrored into b here, the field the
     * countdown callbacks read it from after asking.
     */
    public boolean g() {
        b = target;
        return target != null;
    }

    public VerifyPwdActivity getActivity() {
        return (VerifyPwdActivity) target;
    }

    /** Locks the check until endTime (ms since the epoch); a past time leaves it open. */
    public void setLimitMillis(long endTime) {
        long remaining = endTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return;
        }
        if (countdown != null) {
            countdown.cancel();
        }
        CountdownTimerWrapper timer = new CountdownTimerWrapper(new CountdownListener() {
            @Override
            public void onTick2(long millisUntilFinished) {
                if (g()) {
                    getActivity().updateLimitState(true, millisUntilFinished);
                }
            }

            @Override
            public void invoke() {
                if (g()) {
                    getActivity().updateLimitState(false, 0L);
                }
            }
        });
        timer.durationMillis = remaining;
        countdown = timer;
        timer.start();
    }

    /** Stores the lock's end time so a reopened screen stays locked, and starts the lock. */
    public void lockUntil(long endTime) {
        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("AccountPrefs", 0);
        preferences.edit().putLong("key_verify_pwd_limit", endTime).apply();
        setLimitMillis(endTime);
    }

    /** The next button: sends the typed password (RSA-encrypted, then wrapped by CommReq). */
    public void verify() {
        if (!g()) {
            return;
        }
        VerifyPwdActivity activity = getActivity();
        activity.showDialog(activity.getString(R.string.xn_loading));
        try {
            HashMap<String, Object> req = new HashMap<>();
            req.put("password", AccountEncoder.encryptRsa(activity.passwordInput.getText()));
            req.put("clientId", PalmConfigHolder.palmConfig.appId);
            PwdCheckCallback callback = new PwdCheckCallback(this, activity);
            callback.cryptoKeys = AccountHolder.tokenStore.getCryptoKey();
            Object commReq = CommReq.generateReq(activity, callback.cryptoKeys, req);
            new NetRequestSender(activity).postJson("/sdk/password/verify-crypt", commReq, callback);
        } catch (Exception e) {
            activity.dismissDialog();
            activity.showToast(activity.getString(R.string.xn_net_unavailable));
        }
    }
}
