package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * A PrivacyCallback that ignores every answer; subclasses override the answers they act on.
 */
public abstract class PrivacyCallbackAdapter implements PrivacyCallback {

    @Override
    public void onPositiveCallback(Activity privacyActivity) {
    }

    @Override
    public void onNegativeCallback(Activity privacyActivity) {
    }

    @Override
    public void onUserAgreementCallback(View view) {
    }

    @Override
    public void onPrivacyAgreementCallback(View view) {
    }
}
