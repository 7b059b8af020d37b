package downloads;

import android.view.View;

import com.transsion.base.deps.utils.PlayerUtilsKt;
import com.transsion.fm.album.detail.dialog.SoundDownloadDialog;

/**
 * The "view" button of the sound download dialog's progress bar: kinds 6 and 7 (the snackbar
 * and the ad dialog) open the downloads manager; the dialog then closes.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final SoundDownloadDialog dialog;
    public final int kind;

    public DialogClickListener(SoundDownloadDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 6 || kind == 7) {
            PlayerUtilsKt.openLink("fmraido://www.online.com?type=/downloads/manager", "");
        }
        dialog.dismissAllowingStateLoss();
    }
}
