package com.transsion.fm.player.viewcard.audio;

import androidx.lifecycle.x_2;
import androidx.lifecycle.y_2;

import com.transsion.base.deps.player.data.PlayerSubject;

import kotlinx.coroutines.c0_2;

public final class AudioAlbumListSwitcher {
    public final AudioAlbumListViewCard card;

    public AudioAlbumListSwitcher(AudioAlbumListViewCard card) {
        this.card = card;
    }

    /**
     * When no owner is found for the card, the subject is dropped without error or retry.
     */
    public final void switchSoundItem(PlayerSubject subject) {
        x_2 owner = y_2.f(card);
        if (owner != null) {
            c0_2.x(y_2.h(owner), null, null, new AudioAlbumListViewCard$openAlbumList$3$switchSoundItem$1(subject, null), 3);
        }
    }

    /**
     * Same rule as switchSoundItem: with no owner, the status change is dropped.
     */
    public final void switchSoundStatus(boolean status) {
        x_2 owner = y_2.f(card);
        if (owner != null) {
            c0_2.x(y_2.h(owner), null, null, new AudioAlbumListViewCard$openAlbumList$3$switchSoundStatus$1(status, null), 3);
        }
    }
}
