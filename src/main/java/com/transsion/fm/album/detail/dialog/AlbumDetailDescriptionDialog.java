/*
 * Shows album details in a bottom sheet. bindViews reads the AlbumDetailEntity passed under
 * "arg_album", fills the description, an optional source radio row, the uploader row and the tags,
 * and wires the close button. A missing bundle or album leads to null values or skipped rows, not
 * to a failure. The binding lives from bindViews until onDestroyView clears it, and each use
 * checks it for null.
 */
package com.transsion.fm.album.detail.dialog;

import android.os.Bundle;
import android.view.View;

import album.detail.binding.AlbumDetailDescriptionBinding;

import app.factory.ProviderFactory;

import com.transsion.base.common.data.bean.Uploader;
import com.transsion.base.widgets.bottomSheet.BaseBottomSheetDialog;
import com.transsion.base.widgets.view.UploaderProfileView;
import com.transsion.fm.album.detail.R;
import com.transsion.fm.album.detail.bean.AlbumDetailEntity;
import com.transsion.fm.album.detail.bean.Cover;
import com.transsion.fm.album.detail.bean.SourceRadio;
import com.transsion.fm.radio.detail.activity.ClickDispatcher;

import lazy.LazyValue;

import java.util.List;

import listener.AlbumDetailClickListener;


public final class AlbumDetailDescriptionDialog extends BaseBottomSheetDialog {

    /**
     * Non-null only between bindViews and onDestroyView.
     */
    public AlbumDetailDescriptionBinding binding;

    /**
     * Static and shared by every instance; ProviderFactory(21) builds the value on first access,
     * and that value is reused after.
     */
    public static final kotlin.Lazy descriptionLazy = kotlin.LazyKt.lazy(new ProviderFactory(21));

    public AlbumDetailDescriptionDialog() {
        super(R.layout.dialog_album_detail);
    }

    @Override
    public final void bindViews(View view) {
        binding = AlbumDetailDescriptionBinding.bind(view);
        Bundle arguments = getArguments();
        // Missing arguments and a missing "arg_album" entry both leave album null, and each step
        // below handles that.
        AlbumDetailEntity album = arguments != null ? (AlbumDetailEntity) arguments.getParcelable("arg_album") : null;

        if (this.binding != null) {
            this.binding.descriptionView.setText(album != null ? album.getDescription() : null);
        }

        SourceRadio sourceRadio;
        String str = null;
        if (album != null) {
            sourceRadio = album.getSourceRadio();
        } else {
            sourceRadio = null;
        }
        // The row is made visible (0 is View.VISIBLE) only when a source radio exists; otherwise
        // its visibility is left untouched.
        if (sourceRadio != null) {
            if (this.binding != null) {
                this.binding.sourceRadioView.setVisibility(0);
            }
            if (this.binding != null) {
                Cover cover = sourceRadio.getCover();
                this.binding.sourceRadioView.setUploaderInfo(cover != null ? cover.getUrl() : null,
                        sourceRadio.getSoundId(), sourceRadio.getTitle(),
                        28);
            }
            // Kind 0 marks the source radio row; the uploader row below uses kind 1 of the same
            // listener class with the same album.
            if (this.binding != null)
                this.binding.sourceRadioView.setOnClickListener(new AlbumDetailClickListener(album, 0));
        }
        if (this.binding != null) {
            UploaderProfileView uploaderView = this.binding.uploaderView;
            Uploader avatarUploader;
            // Avatar, id and nickname each fall back to null separately when album or uploader is
            // null, so the uploader row is always bound, possibly with all three values null.
            String str2 = (album == null || (avatarUploader = album.getUploader()) == null) ? null : avatarUploader.getAvatar();
            Uploader idUploader;
            String str3 = (album == null || (idUploader = album.getUploader()) == null) ? null : idUploader.getUploaderId();
            if (album != null) {
                Uploader uploader = album.getUploader();
                if (uploader != null) {
                    str = uploader.getNickName();
                }
            }
            uploaderView.setUploaderInfo(str2, str3, str, 28);
        }
        if (this.binding != null)
            this.binding.uploaderView.setOnClickListener(new AlbumDetailClickListener(album, 1));

        // A non-empty list is shown and an empty one hides the view; a null list or a null album
        // leaves the tags view as it was.
        if (album != null) {
            List<String> tags = album.getTags();
            if (tags != null) {
                if (!tags.isEmpty()) {
                    if (this.binding != null) {
                        this.binding.tagsView.setVisibility(0);
                    }
                    if (this.binding != null) {
                        this.binding.tagsView.setTags(tags);
                    }
                } else {
                    if (this.binding != null) {
                        this.binding.tagsView.setVisibility(View.GONE);
                    }
                }
            }
        }
        if (this.binding != null) {
            this.binding.closeButton.setOnClickListener(new ClickDispatcher(this, 21));
        }
    }

    @Override
    public final void onDestroyView() {
        // Cleared before super so the fragment keeps no reference to the destroyed view tree.
        binding = null;
        super.onDestroyView();
    }
}
