/*
 * Forwards album-list actions from its card to suspend functions, launching each one as a
 * coroutine in the lifecycle scope of the card's owner.
 */
package com.transsion.fm.player.viewcard.audio;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleScopes;

import com.transsion.base.deps.player.data.PlayerSubject;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class AudioAlbumListSwitcher {
    public final AudioAlbumListViewCard card;

    public AudioAlbumListSwitcher(AudioAlbumListViewCard card) {
        this.card = card;
    }

    public final void switchSoundItem(PlayerSubject subject) {
        // When the card yields no owner, the request is dropped silently and nothing is queued for
        // later.
        LifecycleOwner owner = LifecycleScopes.f(card);
        if (owner != null) {
            BuildersKt.launch(LifecycleScopes.h(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SwitchSoundItemKt.switchSoundItem(subject, continuation));
        }
    }

    public final void switchSoundStatus(boolean status) {
        LifecycleOwner owner = LifecycleScopes.f(card);
        if (owner != null) {
            BuildersKt.launch(LifecycleScopes.h(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SwitchSoundStatusKt.switchSoundStatus(status, continuation));
        }
    }
}
