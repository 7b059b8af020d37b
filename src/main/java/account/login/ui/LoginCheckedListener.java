/*
 * Keeps two agreement checkboxes of LoginActivity in step and logs consent. Type 0, on becoming
 * checked, sends an "authorize_cl" event carrying the accepted document versions, a timestamp and
 * the UI language, then copies its state to agreementCheck2. Any other type copies its state to
 * agreementCheck.
 */
package account.login.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.login.view.LoginActivity;

import app.analytics3.SoundDownloadingAdTracker;
import valueutil.ValueUtils;

public final class LoginCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final LoginActivity activity;

    public LoginCheckedListener(LoginActivity loginActivity, int type) {
        this.type = type;
        this.activity = loginActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (this.type) {
            case 0: {
                LoginActivity loginActivity = this.activity;
                if (checked) {
                    SoundDownloadingAdTracker.getInstance(loginActivity);
                    // The ext_* versions come from the preferences file named after the package
                    // and default to empty strings.
                    SharedPreferences sharedPreferences = loginActivity.getSharedPreferences(loginActivity.getPackageName(), 0);
                    String extPrivacyVersion = sharedPreferences.getString("ext_privacy_policy_version", "");
                    String extAgreementVersion = sharedPreferences.getString("ext_user_agreement_version", "");
                    String extDeveloperVersion = sharedPreferences.getString("ext_developer_policy_version", "");
                    Context applicationContext = loginActivity.getApplicationContext();
                    SharedPreferences accountPrefs = applicationContext.getSharedPreferences("AccountPrefs", 0);
                    SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker.getInstance(loginActivity);
                    // The base versions come from AccountPrefs and fall back to the app's bundled
                    // string resources when never stored.
                    String privacyVersion = accountPrefs.getString("privacy_version",
                            applicationContext.getString(R.string.xn_privacy_version));
                    String agreementVersion = accountPrefs.getString("user_agreement_version",
                            applicationContext.getString(R.string.xn_user_agreement_version));
                    Context context = (Context) tracker.host;
                    Resources resources = context.getResources();
                    Bundle bundle = ValueUtils.bundleWithStrings("pv", privacyVersion, "uav", agreementVersion);
                    bundle.putString("ext_pv", extPrivacyVersion);
                    bundle.putString("ext_uav", extAgreementVersion);
                    bundle.putString("ext_dpv", extDeveloperVersion);
                    // dt is the wall-clock time of the check in milliseconds since the epoch.
                    bundle.putLong("dt", System.currentTimeMillis());
                    if (resources != null) {
                        // Uses the language of the first locale of the tracker's context, and is
                        // added only when that context has resources.
                        bundle.putString("lang",
                                context.getResources().getConfiguration().getLocales().get(0).getLanguage());
                    }
                    tracker.sendEvent(bundle, "authorize_cl");
                }
                CompoundButton agreementCheck2 = loginActivity.agreementCheck2;
                if (agreementCheck2 != null) {
                    // Mirrors both checking and unchecking. CompoundButton.setChecked calls its
                    // listener only when the state actually changes, so copying back and forth
                    // between the two boxes stops after one round.
                    agreementCheck2.setChecked(checked);
                }
                return;
            }
            default:
                this.activity.agreementCheck.setChecked(checked);
                return;
        }
    }
}
