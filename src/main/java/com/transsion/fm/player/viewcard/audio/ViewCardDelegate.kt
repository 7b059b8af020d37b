/*
 * Wraps the delegate handler of one of four control or favorite view cards and implements
 * DelegateHandler by forwarding to it, while overriding six operations. For favorite cards,
 * toggleFavorite works out the new favorite state from the current subject and routes the result
 * through a card-specific callback before it reaches onFinish. For control cards, pause and next
 * go to the global PlaybackHolder controller when one is set and otherwise fall back to the card's
 * handler. Other DelegateHandler members are delegated unchanged.
 */
package com.transsion.fm.player.viewcard.audio

import com.transsion.base.deps.favorite.FavoriteResourceType
import com.transsion.fm.player.viewcard.BaseViewCard
import com.transsion.fm.player.viewcard.radio.RadioControlViewCard
import com.transsion.fm.player.viewcard.radio.RadioFavoriteToggleCallback
import com.transsion.fm.player.viewcard.radio.RadioFavoriteViewCard
import app.factory.PlaybackHolder
import app.player.ui.DelegateHandler
import app.player.ui.PlayerUiState

/**
 * The private constructor is reached only through the four public ones, so card is always one of
 * the four classes the when expressions below test.
 */
internal class ViewCardDelegate private constructor(
    private val card: BaseViewCard,
    private val delegate: DelegateHandler
) : DelegateHandler by delegate {

    constructor(card: AudioControlViewCard) : this(card, card.delegateHandler)

    constructor(card: RadioControlViewCard) : this(card, card.delegateHandler)

    constructor(card: AudioFavoriteViewCard) : this(card, card.delegateHandler)

    constructor(card: RadioFavoriteViewCard) : this(card, card.delegateHandler)

    override fun toggleFavorite(
        uiState: PlayerUiState,
        type: FavoriteResourceType,
        onFinish: (Boolean) -> Unit
    ) {
        when (card) {
            is AudioControlViewCard -> delegate.toggleFavorite(uiState, type, onFinish)

            is RadioControlViewCard -> delegate.toggleFavorite(uiState, type, onFinish)

            is AudioFavoriteViewCard -> {
                // The card's own subject is preferred over the UI state's. With neither, or with
                // an empty media id, the toggle is skipped and onFinish is never called.
                val playerSubject = card.viewData.playerSubject ?: uiState.playerSubject ?: return
                if (uiState.mediaId.isEmpty()) return
                val hasFavorite = playerSubject.favInfo?.hasFavorite ?: false
                // The requested state is the opposite of the current one; a subject with no
                // favorite info counts as not favorited, so the toggle asks to add it.
                val favorite = !hasFavorite
                // The callback receives both the new and previous states plus the subject, and is
                // invoked from the handler's result lambda.
                val callback =
                    FavoriteToggleCallback(card, onFinish, favorite, hasFavorite, playerSubject)
                card.delegateHandler.toggleFavorite(uiState, type) { callback.invoke(it) }
            }

            is RadioFavoriteViewCard -> {
                // Follows the same rules as the audio favorite branch, but the subject comes from
                // the card's subjectState and the callback takes its arguments in a different
                // order.
                val playerSubject = card.subjectState.playerSubject ?: uiState.playerSubject ?: return
                if (uiState.mediaId.isEmpty()) return
                val hasFavorite = playerSubject.favInfo?.hasFavorite ?: false
                val favorite = !hasFavorite
                val callback =
                    RadioFavoriteToggleCallback(favorite, card, onFinish, hasFavorite, playerSubject)
                card.delegateHandler.toggleFavorite(uiState, type) { callback.invoke(it) }
            }
        }
    }

    /**
     * Every card type forwards playMedia unchanged to the wrapped handler, as loadMedia does
     * below.
     */
    override fun playMedia(mediaId: String, feedId: String?, uiState: PlayerUiState) {
        when (card) {
            is AudioControlViewCard -> delegate.playMedia(mediaId, feedId, uiState)

            is RadioControlViewCard -> delegate.playMedia(mediaId, feedId, uiState)

            is AudioFavoriteViewCard -> delegate.playMedia(mediaId, feedId, uiState)

            is RadioFavoriteViewCard -> delegate.playMedia(mediaId, feedId, uiState)
        }
    }

    override fun pause() {
        when (card) {
            is AudioControlViewCard -> {
                // A globally registered controller takes precedence over the card's handler
                val controller = PlaybackHolder.controller
                if (controller != null) controller.pause() else card.delegateHandler.pause()
            }

            is RadioControlViewCard -> {
                val controller = PlaybackHolder.controller
                if (controller != null) controller.pause() else card.delegateHandler.pause()
            }

            is AudioFavoriteViewCard -> delegate.pause()

            is RadioFavoriteViewCard -> delegate.pause()
        }
    }

    /**
     * Control cards stop through their delegateHandler property, read at call time rather than the
     * handler captured at construction. No global controller is consulted for stop.
     */
    override fun stop() {
        when (card) {
            is AudioControlViewCard -> card.delegateHandler.stop()

            is RadioControlViewCard -> card.delegateHandler.stop()

            is AudioFavoriteViewCard -> delegate.stop()

            is RadioFavoriteViewCard -> delegate.stop()
        }
    }

    override fun loadMedia(mediaId: String, uiState: PlayerUiState) {
        when (card) {
            is AudioControlViewCard -> delegate.loadMedia(mediaId, uiState)

            is RadioControlViewCard -> delegate.loadMedia(mediaId, uiState)

            is AudioFavoriteViewCard -> delegate.loadMedia(mediaId, uiState)

            is RadioFavoriteViewCard -> delegate.loadMedia(mediaId, uiState)
        }
    }

    override fun next() {
        when (card) {
            is AudioControlViewCard -> {
                // Mirrors pause: when a global controller is set, it handles next instead of the
                // card's handler.
                val controller = PlaybackHolder.controller
                if (controller != null) controller.next() else card.delegateHandler.next()
            }

            is RadioControlViewCard -> {
                val controller = PlaybackHolder.controller
                if (controller != null) controller.next() else card.delegateHandler.next()
            }

            is AudioFavoriteViewCard -> delegate.next()

            is RadioFavoriteViewCard -> delegate.next()
        }
    }
}
