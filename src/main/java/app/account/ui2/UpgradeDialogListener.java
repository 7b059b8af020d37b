/*
 * Handles the upgrade dialog buttons. Each press sends an "sdk_upgrade_cl" event whose "button"
 * value is "OK" for a nonzero type or "logout" for type 0, and type 0 also logs the user out.
 */
package app.account.ui2;

import android.content.DialogInterface;

import com.google.common.reflect.MultiPurposeHolder;
import com.transsion.xuanniao.account.center.view.UserCenterActivity;

import org.greenrobot.eventbus.CallbackTarget;

import app.analytics3.SoundDownloadingAdTracker;
import app.support.tasks.ParcelHelper;

public final class UpgradeDialogListener implements DialogInterface.OnClickListener {
    public final MultiPurposeHolder owner;
    public final int type;

    public UpgradeDialogListener(MultiPurposeHolder owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The OK branch returns right after tracking, so this listener takes no other action for
        // it.
        if (this.type != 0) {
            ParcelHelper.sendBundleString(SoundDownloadingAdTracker.getInstance((UserCenterActivity) this.owner.c), "button", "OK", "sdk_upgrade_cl");
            return;
        }
        ParcelHelper.sendBundleString(SoundDownloadingAdTracker.getInstance((UserCenterActivity) this.owner.c), "button", "logout", "sdk_upgrade_cl");
        // owner.d must be an CallbackTarget whose b holds a UserCenterActivity, or the casts throw.
        ((UserCenterActivity) ((CallbackTarget) this.owner.d).b).logout();
    }
}
