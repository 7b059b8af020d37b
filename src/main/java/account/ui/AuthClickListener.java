/*
 * Handles the allow and reject buttons of the authorization screen. Both report the press through
 * a BiddingExecutor event carrying the app id, a version string and the button name. Allow then
 * confirms authorization with the ids collected from the screen's enabled scopes. Reject cancels
 * the pending request and finishes the activity.
 */
package account.ui;

import android.os.Bundle;
import android.view.View;

import com.tornetra.fblibrary.excuter.bidding.BiddingExecutor;
import com.transsion.xuanniao.account.auth.view.PalmAuthActivity2;

public final class AuthClickListener implements View.OnClickListener {

    // 0: allow, otherwise: reject
    public final int switching_field;

    public final PalmAuthActivity2 activity;

    public AuthClickListener(PalmAuthActivity2 palmAuthActivity, int type) {
        this.switching_field = type;
        this.activity = palmAuthActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.switching_field != 0) {
            // Reject reports the click, cancels the waiting request, then finishes
            // the activity.
            Bundle bundle = new Bundle();
            bundle.putString("appid", this.activity.authRequest.getAuthParam().getAppid());
            bundle.putString("version", "2.0.0.27_202308161529");
            bundle.putString("button", "reject");
            BiddingExecutor biddingExecutor = new BiddingExecutor("sdk_auth_cl", 7710);
            biddingExecutor.setParams(bundle);
            biddingExecutor.execute();
            this.activity.authRequest.cancel();
            this.activity.finish();
            return;
        }
        Bundle bundle2 = new Bundle();
        bundle2.putString("appid", this.activity.authRequest.getAuthParam().getAppid());
        bundle2.putString("version", "2.0.0.27_202308161529");
        bundle2.putString("button", "allow");
        BiddingExecutor biddingExecutor2 = new BiddingExecutor("sdk_auth_cl", 7710);
        biddingExecutor2.setParams(bundle2);
        biddingExecutor2.execute();
        // The scope ids are read from authorization.collectEnabledIds at the moment of the click,
        // and true is passed as a literal second argument.
        this.activity.confirmAuthorization(this.activity.authorization.collectEnabledIds(), true);
    }
}
