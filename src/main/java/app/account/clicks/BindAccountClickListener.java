/*
 * Handles a tap in the bind prompt dialog of the third-party account list: mode 0 takes the phone
 * path and any other mode takes the email path. Each path sends a "bind_noti_cl" event with source
 * "ULT" and reports whether the stored account already has that contact. It then opens the
 * matching manage screen for the activity's current user, expecting a result, and dismisses the
 * dialog. The activity, dialog and mode are fixed at construction, so one instance follows one
 * path.
 */
package app.account.clicks;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.transsion.widgetslib.dialog.PromptDialog;
import com.transsion.xuanniao.account.bind.email.view.ManageEmailActivity;
import com.transsion.xuanniao.account.bind.phone.view.ManagePhoneActivity;
import com.transsion.xuanniao.account.bind.third.view.TripartiteListActivity;
import com.transsion.xuanniao.account.model.data.AccountRes;

import ads.util.AccountHolder;
import app.analytics3.SoundDownloadingAdTracker;
import valueutil.ValueUtils;

public final class BindAccountClickListener implements View.OnClickListener {
    /**
     * 0 selects the phone flow; every other value selects the email flow.
     */
    public final int mode;
    public final TripartiteListActivity activity;
    public final PromptDialog dialog;

    public BindAccountClickListener(TripartiteListActivity activity, PromptDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                TripartiteListActivity activity = this.activity;
                // Calling getClass() here throws NullPointerException if the activity is null,
                // before any event is sent.
                activity.getClass();
                SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker.getInstance(activity);
                tracker.getClass();
                tracker.sendEvent(ValueUtils.bundleWithStrings("source", "ULT", "ti_s_type", "phone"), "bind_noti_cl");
                AccountRes res = AccountHolder.CryptoKeyProvider.getAccountRes(activity);
                // 1 when the stored account already has a phone number, 0 when it is null or
                // empty; for example, a phone of "" gives 0.
                int showType = !TextUtils.isEmpty(res.phone) ? 1 : 0;
                SoundDownloadingAdTracker.getInstance(activity).trackBindShow(showType, "ULT", "phone");
                Intent intent = new Intent(activity, ManagePhoneActivity.class);
                intent.putExtra("accountId", activity.bindState.userId);
                // Request code 1001 comes back in the activity's result callback for this launch;
                // the email path uses 1002.
                activity.startActivityForResult(intent, 1001);
                // The dialog is dismissed only after the manage screen has been started.
                dialog.dismiss();
                return;
            default:
                TripartiteListActivity activity2 = this.activity;
                activity2.getClass();
                SoundDownloadingAdTracker tracker2 = SoundDownloadingAdTracker.getInstance(activity2);
                tracker2.getClass();
                tracker2.sendEvent(ValueUtils.bundleWithStrings("source", "ULT", "ti_s_type", "email"), "bind_noti_cl");
                AccountRes res2 = AccountHolder.CryptoKeyProvider.getAccountRes(activity2);
                // Same rule as the phone path, applied to the email field: 1 if the account has an
                // email, 0 if it is null or empty.
                int showType2 = !TextUtils.isEmpty(res2.email) ? 1 : 0;
                SoundDownloadingAdTracker.getInstance(activity2).trackBindShow(showType2, "ULT", "email");
                Intent intent2 = new Intent(activity2, ManageEmailActivity.class);
                intent2.putExtra("accountId", activity2.bindState.userId);
                activity2.startActivityForResult(intent2, 1002);
                dialog.dismiss();
                return;
        }
    }
}
