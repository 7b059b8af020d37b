/*
 * Handles clicks in a sound-download dialog, where kind decides whether the click first opens the
 * downloads-manager link. Kinds 0 and 1 both open that link and then dismiss, and any other kind
 * only dismisses. dismissAllowingStateLoss lets the dismissal go through even after the dialog's
 * state has been saved.
 */
package app.downloaddialog;

import android.view.View;

import com.transsion.base.deps.utils.PlayerUtilsKt;
import com.transsion.fm.ad.soundsdownloading.SoundDownloadingWithAdDialog;

public final class DownloadDialogClickListener implements View.OnClickListener {
    public final SoundDownloadingWithAdDialog dialog;
    public final int kind;

    public DownloadDialogClickListener(SoundDownloadingWithAdDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                PlayerUtilsKt.openLink("fmraido://www.online.com?type=/downloads/manager", "");
                dialog.dismissAllowingStateLoss();
                return;
            case 1:
                PlayerUtilsKt.openLink("fmraido://www.online.com?type=/downloads/manager", "");
                dialog.dismissAllowingStateLoss();
                return;
            default:
                dialog.dismissAllowingStateLoss();
                return;
        }
    }
}
