/*
 * Attached popup menu with download, edit and delete rows for one audio item, each forwarding its
 * tap to an AudioMenuListener. The downloaded flag is fixed at construction and read in M() to
 * decide whether the download row is a live button or a greyed, disabled label, while edit and
 * delete are always wired.
 */
package com.daldalia.xradio.shows;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daldalia.xradio.R;
import com.lxj.xpopup.core.AttachPopupView;

public class AlbumAudioMenuPopup extends AttachPopupView {
    public final AudioMenuListener listener;
    public final boolean downloaded;

    public AlbumAudioMenuPopup(Context context, boolean downloaded, AudioMenuListener listener) {
        super(context);
        this.listener = listener;
        this.downloaded = downloaded;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_album_audio_menu;
    }

    /**
     * Each row handler calls the listener and then z(); with a null listener the tap changes
     * nothing and z() is skipped as well.
     */
    private void onDownloadClick(View v) {
        if (null != listener) {
            listener.onDownload();
            z();
        }
    }


    private void onEditClick(View v) {
        if (null != listener) {
            listener.onEdit();
            z();
        }
    }

    private void onDeleteClick(View v) {
        if (null != listener) {
            listener.onDelete();
            z();
        }
    }


    @Override
    public void M() {
        super.M();

        // An already downloaded item gets a disabled, relabelled, greyed row with no click
        // listener attached, so onDownload cannot be reached from it.
        if (downloaded) {
            findViewById(R.id.tv_download_audio).setEnabled(false);
            ((TextView) findViewById(R.id.tv_download_audio)).setText(R.string.downloaded);
            ((TextView) findViewById(R.id.tv_download_audio)).setTextColor(getContext().getColor(R.color.c_80979797));
        } else {
            findViewById(R.id.tv_download_audio).setEnabled(true);
            ((TextView) findViewById(R.id.tv_download_audio)).setText(R.string.library_download_title);
            ((TextView) findViewById(R.id.tv_download_audio)).setTextColor(getContext().getColor(R.color.os_text_primary_color));
            // Only this branch wires the download handler.
            findViewById(R.id.tv_download_audio).setOnClickListener(this::onDownloadClick);
        }

        findViewById(R.id.tv_edit_audio).setOnClickListener(this::onEditClick);
        findViewById(R.id.tv_delete_audio).setOnClickListener(this::onDeleteClick);
    }

    /**
     * One callback per row; at most one fires per tap, and it fires before z().
     */
    public interface AudioMenuListener {
        void onDownload();
        void onEdit();
        void onDelete();
    }
}
