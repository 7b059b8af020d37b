/*
 * One lookup class serves several audio view cards, and kind decides both how the receiver is cast
 * and what is returned. Kinds 0 to 7 each fetch one inner view by id from a specific card type.
 * Any other kind builds a list holding the more-feedback string, read through a Context receiver.
 */
package com.transsion.fm.player.viewcard.audio;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.transsion.base.player.view.BackgroundViewCard;
import com.transsion.base.player.view.DownloadViewCard;
import com.transsion.base.player.view.FavoriteViewCard;
import com.transsion.base.player.view.PlayerControlViewCard;
import com.transsion.base.player.view.TitleViewCard;
import com.transsion.fm.player.R;

import collections.CollectionUtils;

/**
 * Lazily resolves a value from one of the audio view cards; {@code kind} selects which one.
 */
public final class AudioViewLookup implements kotlin.jvm.functions.Function0 {
    public final int kind;
    /**
     * Typed as Object because its real type depends on kind; pairing a kind with the wrong
     * receiver makes the cast in invoke throw ClassCastException.
     */
    public final Object receiver;

    public AudioViewLookup(Object receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        Object v = this.receiver;
        // Kinds: 0 album button, 1 background card, 2 control card, 3 detail button, 4 download
        // card, 5 favorite card, 6 retry prompt layout, 7 title card.
        switch (kind) {
            case 0: {
                int i = AudioAlbumListViewCard.DEFAULT_VALUE;
                return (ImageButton) ((AudioAlbumListViewCard) v).findViewById(R.id.player_btn_album);
            }
            case 1: {
                int i = AudioBackgroundViewCard.DEFAULT_VALUE;
                return (BackgroundViewCard) ((AudioBackgroundViewCard) v).findViewById(R.id.player_ui_bg_inner);
            }
            case 2: {
                int i = AudioControlViewCard.DEFAULT_VALUE;
                return (PlayerControlViewCard) ((AudioControlViewCard) v).findViewById(R.id.player_ui_control_inner);
            }
            case 3: {
                int i = AudioDetailViewCard.defaultFlag;
                return (ImageButton) ((AudioDetailViewCard) v).findViewById(R.id.player_btn_detail);
            }
            case 4: {
                int i = AudioDownloadViewCard.defaultFlag;
                return (DownloadViewCard) ((AudioDownloadViewCard) v).findViewById(R.id.player_ui_download_inner);
            }
            case 5: {
                int i = AudioFavoriteViewCard.defaultFlag;
                return (FavoriteViewCard) ((AudioFavoriteViewCard) v).findViewById(R.id.player_ui_favorite_inner);
            }
            case 6: {
                int i = AudioRetryViewCard.DEFAULT_VALUE;
                return (RelativeLayout) ((AudioRetryViewCard) v).findViewById(R.id.rl_retry_prompt);
            }
            case 7: {
                int i = AudioTitleViewCard.DEFAULT_VALUE;
                return (TitleViewCard) ((AudioTitleViewCard) v).findViewById(R.id.player_ui_title_inner);
            }
            default: {
                // Default case: a one-element list with the localized more-feedback text. In this
                // case the receiver must be a Context.
                return CollectionUtils.listOf(((Context) v).getString(R.string.player_more_feedback));
            }
        }
    }
}
