package app.privacy.dialog;

import android.app.Activity;
import android.view.View;

/**
 * The activity is the one hosting the consent dialog; the click handlers pass it to onAgree and onDisagree.
 */
public interface PrivacyPolicyListener {
    void onAgree(Activity activity);

    void onDisagree(Activity activity);

    void onPrivacyPolicyClick(View view);

    void onUserAgreementClick(View view);
}
