package app.privacy.dialog;

import android.app.Activity;
import android.view.View;

/**
 * The activity may be null, because the shown click handlers pass null to onAgree and onDisagree.
 */
public interface PrivacyPolicyListener {
    void onAgree(Activity activity);

    void onDisagree(Activity activity);

    void onPrivacyPolicyClick(View view);

    void onUserAgreementClick(View view);
}
