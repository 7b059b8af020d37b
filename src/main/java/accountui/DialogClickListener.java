/*
 * Handles clicks on several dialogs with one listener class: the constructor stores an int type
 * and a target object, and onClick switches on the type to decide both how target is cast and what
 * happens. Callers must pair each type with a matching target, since every branch casts without a
 * check and a mismatch throws ClassCastException. Types 1 and 5 finish an activity, types 3 and 4
 * send cancel button events, type 2 opens the app's page in system settings, and type 0 calls back
 * into the toolbar holder of the person info screen.
 */
package accountui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.widget.AccountDialogHolder;

import com.cloud.hisavana.sdk.SdkTaskHolder;
import com.google.android.exoplayer2.util.SlotHolder;
import com.google.firebase.iid.OwnerScreenHandle;
import com.transsion.infra.gateway.core.utils.CallbackDispatcher;
import com.transsion.xuanniao.account.center.view.EditAddressActivity;
import com.transsion.xuanniao.account.center.view.PersonInfoActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.model.data.AccountRes;
import com.transsion.xuanniao.account.pwd.view.SettingVerifyPwdActivity;

import app.analytics3.SoundDownloadingAdTracker;
import report.EventReporter;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Chooses the branch in onClick and is fixed at construction.
     */
    public final int type;
    /**
     * Cast in onClick to a class that depends on type, so the two must be chosen together.
     */
    public final Object target;

    public DialogClickListener(Object spider, int i) {
        this.type = i;
        this.target = spider;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument, the clicked button, is ignored; only type decides the action.
        switch (this.type) {
            case 5:
                SettingVerifyPwdActivity settingVerifyPwdActivity = (SettingVerifyPwdActivity) this.target;
                settingVerifyPwdActivity.finish();
                return;
            case 3:
                // Logs a cancel button event. The target must be a SlotHolder whose c is a
                // PersonInfoActivity.
                EventReporter.send(SoundDownloadingAdTracker.getInstance((PersonInfoActivity) ((SlotHolder) this.target).c), "button", "cancel", "modify_sexual_cl");
                 return;
            case 2:
                // Opens this app's page in the system settings
                CallbackDispatcher dispatcher = (CallbackDispatcher) this.target;
                // The same delegate serves as the Context for the package name and as the activity
                // that starts the intent.
                Context context = (BaseActivity) dispatcher.delegate;
                Intent intent = new Intent();
                intent.addFlags(268435456);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package name goes into a package URI, so the settings screen opens on this
                // app's own entry.
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                ((BaseActivity) dispatcher.delegate).startActivity(intent);
                return;
            case 0:
                // The target must be a AccountDialogHolder whose b is an OwnerScreenHandle holding the PersonInfoActivity.
                PersonInfoActivity personInfoActivity = (PersonInfoActivity) ((OwnerScreenHandle) ((AccountDialogHolder) this.target).b).b;
                AccountDialogHolder holder = personInfoActivity.toolbar;
                AccountRes memberBean = personInfoActivity.presenter.accountRes;
                // A null accountRes on the presenter passes an empty username instead of throwing.
                holder.d(personInfoActivity, memberBean != null ? memberBean.username : "");
                return;
            case 1:
                ((EditAddressActivity) this.target).finish();
                return;
            case 4:
                // Unlike type 3, the target here is the activity itself, not a holder that wraps
                // it.
                EventReporter.send(SoundDownloadingAdTracker.getInstance((BaseActivity) this.target), "button", "cancel", "modify_autograph_cl");
                return;
            default:
                Object obj = ((SdkTaskHolder) this.target).tertiary;
                return;
        }
    }
}
