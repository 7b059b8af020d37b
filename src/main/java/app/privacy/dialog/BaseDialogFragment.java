/*
 * Dialog fragment base that has subclasses build a WrappedDialog, telling them whether the host
 * activity is in multi-window mode, and keeps the result in a public field. Showing replaces any
 * fragment already under the same tag and commits at once, allowing state loss.
 */
package app.privacy.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

public abstract class BaseDialogFragment extends DialogFragment {
    public WrappedDialog dialog;

    public abstract WrappedDialog createDialog(boolean isInMultiWindowMode);

    @Override // android.app.DialogFragment
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        // With no attached activity, multi-window mode is taken as false.
        WrappedDialog createDialog = activity != null ? createDialog(activity.isInMultiWindowMode()) : createDialog(false);
        this.dialog = createDialog;
        return createDialog;
    }

    @Override // android.app.DialogFragment
    public final void show(FragmentManager manager, String tag) {
        // An IllegalStateException from the manager is swallowed, so show then does nothing
        // instead of crashing.
        try {
            Fragment findFragmentByTag = manager.findFragmentByTag(tag);
            FragmentTransaction beginTransaction = manager.beginTransaction();
            if (findFragmentByTag != null) {
                beginTransaction.remove(findFragmentByTag);
            }
            beginTransaction.add(this, tag);
            // When the manager is destroyed the transaction is built but never committed, so the
            // dialog is not shown.
            if (!manager.isDestroyed()) {
                beginTransaction.commitNowAllowingStateLoss();
            }
        } catch (IllegalStateException unused) {
        }
    }
}
