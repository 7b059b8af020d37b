/*
 * Button click handler for an OSPrivacyPolicyView: action 0 reports agreement to the view's
 * callback listener, and every other value reports disagreement, both passing a null activity.
 */
package app.privacy.dialog;

import android.view.View;

import com.transsion.transsion_gdpr.OSPrivacyPolicyView;

public final class PolicyClickListener implements View.OnClickListener {
    public final int action;
    public final OSPrivacyPolicyView policyView;

    public PolicyClickListener(OSPrivacyPolicyView policyView, int action) {
        this.action = action;
        this.policyView = policyView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int i = this.action;
        if (i == 0) {
            this.policyView.callbackListener.onAgree(null);
        } else {
            this.policyView.callbackListener.onDisagree(null);
        }
    }
}
