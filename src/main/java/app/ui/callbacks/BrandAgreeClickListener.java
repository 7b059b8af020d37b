/*
 * Records in the "AccountPrefs" preferences that the user agreed to the brand notice when a dialog
 * button is clicked. Mode 0 only stores the flag; any other mode stores it and then applies the
 * logout policy.
 */
package app.ui.callbacks;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.transsion.xuanniao.account.center.view.UserCenterActivity;

public final class BrandAgreeClickListener implements DialogInterface.OnClickListener {
    /**
     * Chooses the branch; the clicked button passed to onClick is not consulted.
     */
    public final int which;
    public final UserCenterActivity activity;

    public BrandAgreeClickListener(UserCenterActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        switch (which) {
            case 0:
                UserCenterActivity activity = this.activity;
                activity.brandUpgradeHelper.getClass();
                SharedPreferences.Editor editor = activity.getApplicationContext().getSharedPreferences("AccountPrefs", 0).edit();
                editor.putBoolean("have_agree_brand", true);
                // apply() writes to disk asynchronously: the flag is visible in memory at once but
                // may not yet be saved.
                editor.apply();
                return;
            default:
                UserCenterActivity activity2 = this.activity;
                activity2.brandUpgradeHelper.getClass();
                SharedPreferences.Editor editor2 = activity2.getApplicationContext().getSharedPreferences("AccountPrefs", 0).edit();
                editor2.putBoolean("have_agree_brand", true);
                editor2.apply();
                // Runs only after the agreement flag has been written.
                UserCenterActivity.applyLogoutPolicy(activity2);
                return;
        }
    }
}
