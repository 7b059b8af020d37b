/*
 * Runnable that does one of three album editor actions, chosen by kind. Kind 0 scrolls the editor
 * scroll view toward its bottom. Kind 1 installs a scroll-change listener on that view. Any other
 * kind ends a still-visible loading dialog with an upload-failure status. AlbumEditorSupplier
 * builds the kind-2 instance.
 */
package com.transsion.fm.ugc.publish.album;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

import com.transsion.baseui.resource.R;

import publish.binding.AlbumEditorBinding;
import app.utils.AppUtils;

public final class AlbumEditorScrollRunnable implements Runnable {
    // Selects which of the merged callbacks this instance runs.
    public final int kind;
    public final AlbumEditorActivity activity;

    public AlbumEditorScrollRunnable(AlbumEditorActivity albumEditorActivity, int kind) {
        this.kind = kind;
        this.activity = albumEditorActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AlbumEditorActivity albumEditorActivity = this.activity;
        switch (this.kind) {
            case 0: {
                // A large y target is passed rather than a measured content height, so the smooth
                // scroll heads for the bottom whatever the content size.
                int requestCode = AlbumEditorActivity.requestCode;
                ((AlbumEditorBinding) albumEditorActivity.getBinding()).svEditor.smoothScrollTo(0, 10000);
                return;
            }
            case 1: {
                // The activity's backPressCallback field is installed as the editor scroll view's
                // scroll-change listener.
                int requestCode = AlbumEditorActivity.requestCode;
                ((AlbumEditorBinding) albumEditorActivity.getBinding()).svEditor.setOnScrollChangeListener(albumEditorActivity.backPressCallback);
                return;
            }
            default: {
                // Reports a failed upload if the loading dialog is still showing.
                DialogFragment dialogFragment = albumEditorActivity.loadingDialog;
                // DialogFragment.getDialog is null before the dialog is created or after it is
                // destroyed, so both checks are needed. Only a dialog still on screen leads to the
                // failure message and hideLoading.
                if (dialogFragment != null) {
                    Dialog dialog = dialogFragment.getDialog();
                    if (dialog != null && dialog.isShowing()) {
                        AppUtils.reportStatus(R.string.common_uploading_failed);
                        albumEditorActivity.hideLoading();
                    }
                }
                return;
            }
        }
    }
}
