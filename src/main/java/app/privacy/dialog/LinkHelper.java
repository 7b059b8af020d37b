package app.privacy.dialog;

import android.view.View;

import com.transsion.transsion_gdpr.GdprHelper;

import unnamed.PrivacyCallback;

/**
 * Taps on the privacy view's links when the view has no listener of its own: they go to the
 * privacy dialog's callback (GdprHelper.setCallback), as the dialog's own links do.
 */
public final class LinkHelper {

    public void onPrivacyPolicyClick(View view) {
        PrivacyCallback callback = GdprHelper.getCallback();
        if (callback != null) {
            callback.onPrivacyAgreementCallback(view);
        }
    }

    public void onUserAgreementClick(View view) {
        PrivacyCallback callback = GdprHelper.getCallback();
        if (callback != null) {
            callback.onUserAgreementCallback(view);
        }
    }
}
