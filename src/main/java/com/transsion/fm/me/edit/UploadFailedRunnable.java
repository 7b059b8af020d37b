/*
 * Acts only if the profile edit fragment's loading dialog exists and is showing. In that case it
 * reports the common_uploading_failed string through AppUtils.reportStatus and calls
 * dismissLoading. If the dialog is absent or hidden, it does nothing.
 */
package com.transsion.fm.me.edit;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

import com.transsion.baseui.resource.R;

import app.utils.AppUtils;

public final class UploadFailedRunnable implements Runnable {
    public final ProfileEditCenterFragment fragment;

    public UploadFailedRunnable(ProfileEditCenterFragment profileEditCenterFragment) {
        this.fragment = profileEditCenterFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ProfileEditCenterFragment profileEditCenterFragment = this.fragment;
        DialogFragment dialogFragment = profileEditCenterFragment.loadingDialog;
        if (dialogFragment != null) {
            Dialog dialog = dialogFragment.getDialog();
            if (dialog != null && dialog.isShowing()) {
                AppUtils.reportStatus(R.string.common_uploading_failed);
                profileEditCenterFragment.dismissLoading();
            }
        }
    }
}
