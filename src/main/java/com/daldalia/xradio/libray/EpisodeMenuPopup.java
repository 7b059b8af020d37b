/*
 * Menu popup with download, rename and delete entries for an episode. The downloaded flag, fixed
 * at construction, decides in M() whether the download entry is active. Each entry's click
 * forwards to the matching EpisodeMenuListener method and then calls z().
 */
package com.daldalia.xradio.libray;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daldalia.xradio.R;
import com.lxj.xpopup.core.AttachPopupView;

public class EpisodeMenuPopup extends AttachPopupView {
    public final EpisodeMenuListener listener;
    public final boolean downloaded;

    public EpisodeMenuPopup(Context context, boolean downloaded,
                            EpisodeMenuListener listener) {
        super(context);
        this.listener = listener;
        this.downloaded = downloaded;
    }

    /**
     * With a null listener the click does nothing and z() is not reached; the same holds for
     * rename and delete.
     */
    private void onDownloadClick(View view) {
        if (listener != null) {
            listener.onDownload();
            z();
        }
    }

    private void onRenameClick(View view) {
        if (listener != null) {
            listener.onRename();
            z();
        }
    }

    private void onDeleteClick(View view) {
        if (listener != null) {
            listener.onDelete();
            z();
        }
    }

    @Override
    public void M() {
        super.M();
        // When downloaded, the entry is disabled, relabelled and greyed, and gets no click
        // listener, so onDownload can only fire for episodes not yet downloaded.
        if (downloaded) {
            findViewById(R.id.tv_download_audio).setEnabled(false);
            ((TextView) findViewById(R.id.tv_download_audio)).setText(R.string.downloaded);
            ((TextView) findViewById(R.id.tv_download_audio)).setTextColor(getContext().getColor(R.color.c_80979797));
        } else {
            findViewById(R.id.tv_download_audio).setEnabled(true);
            ((TextView) findViewById(R.id.tv_download_audio)).setText(R.string.library_download_title);
            ((TextView) findViewById(R.id.tv_download_audio)).setTextColor(getContext().getColor(R.color.os_text_primary_color));
            findViewById(R.id.tv_download_audio).setOnClickListener(this::onDownloadClick);
        }
        // Rename and delete are wired in both states.
        findViewById(R.id.tv_rename_episode).setOnClickListener(this::onRenameClick);
        findViewById(R.id.tv_delete_episode).setOnClickListener(this::onDeleteClick);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_episode_menu;
    }

    public interface EpisodeMenuListener {
        void onDownload();

        void onRename();

        void onDelete();
    }

}
