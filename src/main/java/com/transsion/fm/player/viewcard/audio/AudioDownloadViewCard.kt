/*
 * Shows the download control for the current subject through a DownloadViewCard. Each update
 * method copies its input into viewData. refreshUi then turns viewData into a playback state,
 * hides the card when the player config turns download off, and otherwise binds the state, the
 * controller and the config to uiCard. It then asks the download service to check auto-download
 * for the hosting activity. updateWhenVisible repeats only that check, and updateOps stores the
 * source without a refresh, so the new source shows at the next refresh.
 */
package com.transsion.fm.player.viewcard.audio

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewParent
import androidx.core.view.isVisible
import androidx.work.impl.model.MiscHelpers
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.player.view.DownloadViewCard
import com.transsion.fm.player.R
import com.transsion.fm.player.api.PageItemData
import com.transsion.fm.player.viewcard.BaseViewCard
import app.core2.ApiRequests
import app.player.state.PlayerModule
import app.player.state.PlayerStateBuilder
import app.player.ui.PlayerUiConfig

class AudioDownloadViewCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseViewCard(context, attrs, defStyle) {
    private val uiCard by lazyView<DownloadViewCard>(R.id.player_download)
    private val viewData = PlayerStateBuilder()
    private val config: PlayerUiConfig = PlayerModule.player
    /**
     * One controller per card, passed to every bind.
     */
    private val delegateHandler = PlayerModule.createController()

    override fun getLayoutResId(): Int = R.layout.player_view_download_audio

    private fun refreshUi() {
        val playbackState = viewData.toPlaybackState()
        val playerConfig = config
        // Visibility is set before the isVisible check, so a hidden card skips binding and the
        // auto-download check.
        visibility = if (playerConfig.showDownload) View.VISIBLE else View.GONE
        if (!isVisible) return
        uiCard.updateFeedbackEnabled(isCurrentPage)
        // Nearest ancestor that is the player's main container, or null
        var viewParent: ViewParent? = parent
        // Stays null when no ancestor has the main container id, and null is then passed on.
        var pView: View? = null
        // The walk ends at the first parent that is not a View, such as the view root.
        while (viewParent is View) {
            if (viewParent.id == R.id.player_main_container) {
                pView = viewParent
                break
            }
            viewParent = viewParent.parent
        }
        uiCard.updateFeedbackParentView(pView)
        uiCard.bind(playbackState, delegateHandler, playerConfig)
        // Without an activity, only the auto-download check is skipped; binding has already run.
        val activity = MiscHelpers.findActivity(context) ?: return
        ApiRequests.downloadService?.checkAutoDownload(activity, playbackState)
    }

    override fun onViewCreated() {
        // no op
    }

    override fun updateBusinessFrom(from: String) {
        super.updateBusinessFrom(from)
        viewData.extraId = from
        refreshUi()
    }

    override fun updateIsCurrentPage(currentPage: Boolean) {
        super.updateIsCurrentPage(currentPage)
        // Only the feedback flag changes here, with no rebind.
        uiCard.updateFeedbackEnabled(currentPage)
    }

    override fun updateOps(ops: String) {
        super.updateOps(ops)
        // No refresh here, so the new source takes effect at the next refresh.
        viewData.source = ops
    }

    override fun updatePlayerSubject(subject: PlayerSubject?) {
        super.updatePlayerSubject(subject)
        viewData.playerSubject = subject
        viewData.subjects = subjectList
        // ops and businessFrom are copied again from the base card, so viewData matches its
        // current values before refreshUi.
        viewData.source = ops
        viewData.extraId = businessFrom
        refreshUi()
    }

    override fun updatePlayerSubjectList(subjectList: List<PlayerSubject>) {
        super.updatePlayerSubjectList(subjectList)
        viewData.subjects = subjectList
        refreshUi()
    }

    override fun updateWhenVisible(index: Int, data: PageItemData) {
        super.updateWhenVisible(index, data)
        if (!isVisible) return
        val playbackState = viewData.toPlaybackState()
        val activity = MiscHelpers.findActivity(context) ?: return
        ApiRequests.downloadService?.checkAutoDownload(activity, playbackState)
    }
}
