/*
 * Routes a click on PalmPrevActivity by the action code given at construction. Code 0 requests an
 * auth code, or just finishes when no auth request is pending. Code 1 reports failure 49999 with
 * "switch account". Every other value cancels any pending request and finishes.
 */
package auth.palm;

import android.view.View;

import com.transsion.palmsdk.data.PalmAuthRequest;
import com.transsion.xuanniao.account.auth.view.PalmPrevActivity;

public final class PalmPrevClickListener implements View.OnClickListener {
    public final int action;
    public final PalmPrevActivity activity;

    public PalmPrevClickListener(PalmPrevActivity palmPrevActivity, int i) {
        this.action = i;
        this.activity = palmPrevActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                if (this.activity.palmAuthRequest == null) {
                    this.activity.finish();
                    return;
                } else {
                    this.activity.requestAuthCode(true);
                    return;
                }
            case 1:
                this.activity.onAuthFailed(49999, "switch account");
                return;
            // Any code besides 0 and 1 lands here, for example 2 or -1.
            default:
                PalmAuthRequest palmAuthRequest = this.activity.palmAuthRequest;
                if (palmAuthRequest != null) {
                    palmAuthRequest.cancel();
                    // Cleared after cancel so later code sees no pending request, such as the null
                    // check in PalmPrevAuthCallback.onResult.
                    this.activity.palmAuthRequest = null;
                }
                this.activity.finish();
                return;
        }
    }
}
