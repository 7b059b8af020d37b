/*
 * Shows a bottom sheet that asks before a download: Cancel dismisses it, Continue runs the
 * assigned DownloadAction and then dismisses, and the agree row toggles a remember flag. bindViews
 * looks up the views from the layout and gives each one a HintClickListener whose type code
 * selects the behaviour.
 */
package com.transsion.fm.appplayer.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.transsion.base.widgets.bottomSheet.BaseBottomSheetDialog;
import com.transsion.fm.player.R;

public final class AudioPlayerDownloadHintDialog extends BaseBottomSheetDialog {

    public TextView tvDownloadCancel;
    public TextView tvDownloadContinue;
    public ImageView ivCheckbox;
    public ViewGroup llAgreeContainer;
    /**
     * Holds the checkbox state that the agree-row listener flips; a new dialog starts with false.
     */
    public boolean agreed;

    /**
     * If this is left null, Continue only dismisses the dialog.
     */
    public DownloadAction downloadAction;

    public AudioPlayerDownloadHintDialog() {
        super(R.layout.dialog_audio_download_hint);
    }

    @Override
    public final void bindViews(View view) {
        tvDownloadCancel = view.findViewById(R.id.tv_download_cancel);
        tvDownloadContinue = view.findViewById(R.id.tv_download_continue);
        ivCheckbox = view.findViewById(R.id.iv_checkbox);
        llAgreeContainer = view.findViewById(R.id.ll_agree_container);

        if (tvDownloadCancel != null) {
            tvDownloadCancel.setOnClickListener(new HintClickListener(this, 0));
        }
        if (tvDownloadContinue != null) {
            tvDownloadContinue.setOnClickListener(new HintClickListener(this, 1));
        }
        if (llAgreeContainer != null) {
            llAgreeContainer.setOnClickListener(new HintClickListener(this, 2));
        }
    }
}
