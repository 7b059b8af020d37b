/*
 * Ties a LoadingDialog to a lifecycle: when the owner is destroyed, the dialog is dismissed
 * quietly and then marked as dismissing.
 */
package com.transsion.base.widgets.dialog;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LoadingDialogLifecycleObserver implements DefaultLifecycleObserver {
    public final LoadingDialog dialog;

    public LoadingDialogLifecycleObserver(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        LoadingDialog dialog = this.dialog;
        dialog.dismissQuietly();
        dialog.setDismissing(true);
    }
}
