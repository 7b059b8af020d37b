/*
 * Applies the outcome of a favorite toggle to the presenter. It clears the in-flight flag, then
 * either fires the failure callback or stores and shows the new state.
 */
package app.radio.detail

import com.transsion.fm.radio.detail.model.RadioDetailHeader

internal class FavoriteToggleRunnable(
    private val presenter: RadioDetailPresenter,
    private val success: Boolean,
    private val originalHeader: RadioDetailHeader,
    private val targetIsFavorite: Boolean,
) : Runnable {

    override fun run() {
        presenter.favoriteInFlight = false
        if (!success) {
            presenter.favoriteFailedCallback.invoke()
            return
        }
        // Falls back to the header captured at click time when the presenter's header is now null.
        val updated = (presenter.header ?: originalHeader).copy(isFavorite = targetIsFavorite)
        presenter.header = updated
        presenter.holders.values.forEach { holder ->
            presenter.updateFavoriteIcon(holder, updated.isFavorite)
        }
        presenter.favoriteResultCallback.invoke(targetIsFavorite)
    }
}
