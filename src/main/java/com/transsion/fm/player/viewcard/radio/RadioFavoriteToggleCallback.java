/*
 * Handles the result of a favorite toggle on a radio favorite card. invoke() takes a Boolean and
 * hands a block to a coroutine helper with the card's scope; that block reports the outcome to
 * onToggleFavoriteFinished. When the helper call returns, invoke() forwards the same argument to
 * an optional outer callback. The add-or-remove flag, the tip flag and the subject are fixed at
 * construction.
 */
package com.transsion.fm.player.viewcard.radio;

import com.transsion.base.deps.player.data.PlayerSubject;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class RadioFavoriteToggleCallback implements kotlin.jvm.functions.Function1 {
    public final boolean isAdd;
    public final RadioFavoriteViewCard card;
    public final kotlin.jvm.functions.Function1 callback;
    public final boolean showTip;
    public final PlayerSubject subject;

    public RadioFavoriteToggleCallback(boolean isAdd, RadioFavoriteViewCard radioFavoriteViewCard, kotlin.jvm.functions.Function1 callback, boolean showTip, PlayerSubject playerSubject) {
        this.isAdd = isAdd;
        this.card = radioFavoriteViewCard;
        this.callback = callback;
        this.showTip = showTip;
        this.subject = playerSubject;
    }

    @Override
    public final Object invoke(Object obj) {
        // Unboxing assumes a non-null Boolean; null throws here before anything is handed to the
        // scope.
        boolean isFavorite = ((Boolean) obj).booleanValue();
        boolean isAdd = this.isAdd;
        // True only for a successful add; for example, isFavorite true with isAdd false gives
        // false.
        boolean added = isFavorite && isAdd;
        RadioFavoriteViewCard radioFavoriteViewCard = this.card;
        CoroutineScope scope = radioFavoriteViewCard.getScope();
        boolean showTip = this.showTip;
        PlayerSubject playerSubject = this.subject;
        kotlinx.coroutines.CoroutineCalls.x(scope, null, null, (coroutineScope, continuation) -> {
            radioFavoriteViewCard.onToggleFavoriteFinished(playerSubject, isFavorite, isAdd, showTip, added);
            return kotlin.Unit.INSTANCE;
        }, 3);
        kotlin.jvm.functions.Function1 callback = this.callback;
        if (callback != null) {
            callback.invoke(obj);
        }
        return Unit.INSTANCE;
    }
}
