/*
 * Reacts to a favorite toggle result. It launches a coroutine in the card's scope that finishes
 * the toggle with the new state, the previous state, the notify flag and the subject, then passes
 * the new state to the optional onFinish callback.
 */
package com.transsion.fm.player.viewcard.audio;

import com.transsion.base.deps.player.data.PlayerSubject;

import core.UnitValue;

import kotlinx.coroutines.CoroutineCalls;

public final class FavoriteToggleCallback implements kotlin.jvm.functions.Function1 {
    public final AudioFavoriteViewCard card;
    public final PlayerSubject subject;
    public final boolean notify;
    public final boolean wasFavorite;
    public final kotlin.jvm.functions.Function1 onFinish;

    public FavoriteToggleCallback(AudioFavoriteViewCard card, kotlin.jvm.functions.Function1 onFinish, boolean wasFavorite, boolean notify, PlayerSubject subject) {
        this.card = card;
        this.onFinish = onFinish;
        this.wasFavorite = wasFavorite;
        this.notify = notify;
        this.subject = subject;
    }

    @Override
    public final Object invoke(Object obj) {
        // Unboxes the result; a null argument throws NullPointerException here, before anything is
        // launched.
        boolean favorite = (boolean) obj;
        CoroutineCalls.x(card.getScope(), null, null, (scope, continuation) -> new ToggleFavoriteFinish(favorite, wasFavorite, notify, subject, card).finish(continuation), 3);
        // Called right after CoroutineCalls.x returns, with the same favorite value passed to the coroutine.
        kotlin.jvm.functions.Function1 function1 = onFinish;
        // onFinish is optional; when it is null, only the coroutine runs.
        if (function1 != null) {
            function1.invoke(Boolean.valueOf(favorite));
        }
        return UnitValue.INSTANCE;
    }
}
