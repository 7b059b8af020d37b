/*
 * Handles clicks in the download hint dialog, with the type chosen at construction: 0 dismisses, 1
 * runs the dialog's DownloadAction if one is set and then dismisses, and any other value toggles
 * the agree checkbox. The toggle keeps the dialog's agreed field, the checkbox image and the
 * stored download_hint_dismiss flag in step.
 */
package com.transsion.fm.appplayer.dialog;

import android.view.View;
import android.widget.ImageView;

import com.transsion.fm.appplayer.utils.MmkvHolder;
import com.transsion.fm.player.R;

public final class HintClickListener implements View.OnClickListener {

    public final int type;
    public final AudioPlayerDownloadHintDialog dialog;

    public HintClickListener(AudioPlayerDownloadHintDialog audioPlayerDownloadHintDialog, int type) {
        this.type = type;
        this.dialog = audioPlayerDownloadHintDialog;
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0:
                this.dialog.dismiss();
                break;
            case 1:
                // The action is read at click time, so an action assigned after bindViews still
                // takes effect.
                DownloadAction downloadAction = this.dialog.downloadAction;
                if (downloadAction != null) {
                    downloadAction.download();
                }
                this.dialog.dismiss();
                break;
            default:
                AudioPlayerDownloadHintDialog audioPlayerDownloadHintDialog = this.dialog;
                // Each tap flips agreed and writes the new value under download_hint_dismiss
                // through MmkvHolder, so unchecking stores false rather than leaving an earlier
                // true in place.
                if (audioPlayerDownloadHintDialog.agreed) {
                    audioPlayerDownloadHintDialog.agreed = false;
                    ImageView imageView = audioPlayerDownloadHintDialog.ivCheckbox;
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.ic_audio_checkbox_empty);
                    }
                    MmkvHolder.getMmkv().putBoolean("download_hint_dismiss", false);
                } else {
                    audioPlayerDownloadHintDialog.agreed = true;
                    ImageView imageView2 = audioPlayerDownloadHintDialog.ivCheckbox;
                    if (imageView2 != null) {
                        imageView2.setImageResource(R.drawable.ic_audio_checkbox);
                    }
                    MmkvHolder.getMmkv().putBoolean("download_hint_dismiss", true);
                }
                break;
        }
    }
}
