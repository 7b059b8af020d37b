package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Answers of the privacy (GDPR) dialog: agree, decline, and taps on its two agreement links.
 */
public interface PrivacyCallback {

    void onPositiveCallback(Activity privacyActivity);

    void onNegativeCallback(Activity privacyActivity);

    void onUserAgreementCallback(View view);

    void onPrivacyAgreementCallback(View view);
}
