/*
 * Handles a button press on the agreement dialog shown over UserCenterActivity, with the branch
 * chosen by the type given at construction. Both branches read the stored user agreement and
 * privacy versions, falling back to the bundled string resources, and report them in an "accept"
 * or "deny" click event. Accepting then records the agreement through CloudConfigRes. Denying logs
 * the user out through the listener in owner.d, if one is set. owner.c must be a
 * UserCenterActivity, or every cast throws.
 */
package app.account.ui2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.cloud.hisavana.sdk.SdkTaskHolder;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.UserCenterActivity;
import com.transsion.xuanniao.account.model.data.CloudConfigRes;

import app.analytics3.SoundDownloadingAdTracker;
import app.deferred.MultiListener;

import okhttp3.internal.connection.PolicyChangeNotice;

public final class AgreementDialogListener implements DialogInterface.OnClickListener {
    public final PolicyChangeNotice owner;
    public final int type;

    public AgreementDialogListener(PolicyChangeNotice owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any nonzero type counts as accept and only 0 takes the deny path below; the which
        // argument is never read.
        if (this.type != 0) {
            SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker.getInstance((UserCenterActivity) this.owner.c);
            SdkTaskHolder helper = SdkTaskHolder.fromContext((UserCenterActivity) this.owner.c);
            Context context = (Context) helper.tertiary;
            int resourceId = R.string.xn_user_agreement_version;
            // Reads from the SharedPreferences in helper.primary, so a version that was never
            // saved is reported as the resource default taken from helper.tertiary.
            String agreementVersion = ((SharedPreferences) helper.primary).getString("user_agreement_version", context.getString(resourceId));
            SdkTaskHolder helper2 = SdkTaskHolder.fromContext((UserCenterActivity) this.owner.c);
            Context context2 = (Context) helper2.tertiary;
            int resourceId2 = R.string.xn_privacy_version;
            tracker.trackAgreementClick("accept", agreementVersion, ((SharedPreferences) helper2.primary).getString("privacy_version", context2.getString(resourceId2)));
            // The agreement is recorded only after the accept event has been tracked.
            CloudConfigRes.privacyAgree((UserCenterActivity) this.owner.c);
            return;
        }
        SoundDownloadingAdTracker tracker2 = SoundDownloadingAdTracker.getInstance((UserCenterActivity) this.owner.c);
        SdkTaskHolder helper3 = SdkTaskHolder.fromContext((UserCenterActivity) this.owner.c);
        Context context3 = (Context) helper3.tertiary;
        int resourceId3 = R.string.xn_user_agreement_version;
        String s = ((SharedPreferences) helper3.primary).getString("user_agreement_version", context3.getString(resourceId3));
        SdkTaskHolder helper4 = SdkTaskHolder.fromContext((UserCenterActivity) this.owner.c);
        Context context4 = (Context) helper4.tertiary;
        int resourceId4 = R.string.xn_privacy_version;
        tracker2.trackAgreementClick("deny", s, ((SharedPreferences) helper4.primary).getString("privacy_version", context4.getString(resourceId4)));
        // With no listener in owner.d, denying only tracks the event and does not log out.
        MultiListener multiListener = (MultiListener) this.owner.d;
        if (multiListener != null) {
            ((UserCenterActivity) multiListener.target).logout();
        }
    }
}
