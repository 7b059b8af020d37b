/*
 * Attached popup menu for an album whose visible rows depend on whether the viewer owns it. The
 * two flags are read only in M(), when the layout is bound, so changing them afterwards does not
 * alter rows already shown. Each row forwards its tap to an AlbumMenuListener and then calls z().
 */
package com.daldalia.xradio.shows;

import android.content.Context;
import android.view.View;

import com.daldalia.xradio.R;
import com.lxj.xpopup.core.AttachPopupView;

public class AlbumMenuPopup extends AttachPopupView {
    public final AlbumMenuListener listener;
    public boolean audioDownloaded;
    public boolean isOwner;

    public AlbumMenuPopup(Context context, boolean audioDownloaded, boolean isOwner, AlbumMenuListener listener) {
        super(context);
        this.listener = listener;
        this.audioDownloaded = audioDownloaded;
        this.isOwner = isOwner;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_album_menu;
    }

    /**
     * A null listener makes the tap a no-op, z() included.
     */
    private void onRecordClick(View v) {
        if (null != listener) {
            listener.onRecord();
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

    private void onReportClick(View v) {
        if (null != listener) {
            listener.onReport();
            z();
        }
    }


    @Override
    public void M() {
        super.M();

        // The record handler is attached unconditionally, but the row is only visible to an owner
        // whose audio is downloaded.
        findViewById(R.id.tv_record_audio).setOnClickListener(this::onRecordClick);

        // Owners get edit and delete and lose report, while others see only report. Example:
        // isOwner true with audioDownloaded false leaves edit and delete visible and record
        // hidden.
        if (isOwner) {
            findViewById(R.id.tv_report_album).setVisibility(GONE);
            findViewById(R.id.tv_edit_album).setVisibility(VISIBLE);
            findViewById(R.id.tv_delete_album).setVisibility(VISIBLE);
            findViewById(R.id.tv_record_audio).setVisibility(audioDownloaded ? VISIBLE : GONE);
        } else {
            findViewById(R.id.tv_report_album).setVisibility(VISIBLE);
            findViewById(R.id.tv_edit_album).setVisibility(GONE);
            findViewById(R.id.tv_delete_album).setVisibility(GONE);
            findViewById(R.id.tv_record_audio).setVisibility(GONE);
        }

        // Hidden rows get listeners too, but GONE views receive no taps, so only the visible rows
        // can fire.
        findViewById(R.id.tv_edit_album).setOnClickListener(this::onEditClick);
        findViewById(R.id.tv_delete_album).setOnClickListener(this::onDeleteClick);
        findViewById(R.id.tv_report_album).setOnClickListener(this::onReportClick);
    }

    public interface AlbumMenuListener {
        void onRecord();
        void onReport();
        void onDelete();
        void onEdit();
    }
}
