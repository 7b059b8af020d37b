/*
 * Handles key presses for two kinds of dialog, chosen by the constructor used. Kind 0 holds the
 * policy controller directly, and kind 1 holds the GDPR fragment only through a weak reference.
 */
package app.policy;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.privacy.dialog.GdprDialogFragment;
import app.privacy.dialog.PrivacyPolicyListener;

import java.lang.ref.WeakReference;

public final class KeyDismissListener implements DialogInterface.OnKeyListener {
    public final int kind;
    public final Object target;

    public KeyDismissListener(PolicyDialogController policyDialogController) {
        this.kind = 0;
        this.target = policyDialogController;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                // Key code 4 is the back key. The activity is finished, but returning false still
                // lets the dialog handle the key.
                if (i == 4) {
                    ((PolicyDialogController) this.target).activity.finish();
                }
                return false;
            default:
                GdprDialogFragment gdprDialogFragment = (GdprDialogFragment) ((WeakReference) this.target).get();
                // Acts only on the first release of the back key (action 1, no repeats), and does
                // nothing once the fragment has been collected.
                if (gdprDialogFragment == null || i != 4 || keyEvent.getAction() != 1 || keyEvent.getRepeatCount() != 0) {
                    return false;
                }
                // While the fragment is not cancelled and isScreenPinned reports true, the key is
                // consumed and the dialog stays open.
                if (!gdprDialogFragment.isCancelled && GdprDialogFragment.isScreenPinned(gdprDialogFragment)) {
                    return true;
                }
                gdprDialogFragment.dismissAllowingStateLoss();
                PrivacyPolicyListener privacyPolicyListener = GdprDialogFragment.instance;
                if (privacyPolicyListener != null) {
                    privacyPolicyListener.onDisagree(gdprDialogFragment.activity);
                }
                return false;
        }
    }

    public KeyDismissListener(GdprDialogFragment gdprDialogFragment) {
        this.kind = 1;
        this.target = new WeakReference(gdprDialogFragment);
    }
}
