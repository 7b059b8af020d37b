/*
 * Handles player button events for a StatePolicy. Every handler except matches reports a click
 * through AppHelper.reportClick, using a label for the action. The play/pause, previous and next
 * handlers then launch the matching command on a main-dispatcher coroutine scope. Each method
 * returns a fixed Boolean, except isLocked, which returns true only when the active network is
 * validated and otherwise shows a no-network toast.
 */
package com.transsion.fm.player

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import controls.StatePolicy
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import toast.AppToast
import app.player.ui.PlayerUiState
import app.util2.AppHelper

class DefaultPlayerUiEventDelegate : StatePolicy {
    /**
     * SupervisorJob keeps one failed command coroutine from cancelling the scope, so later
     * commands can still launch; this class never cancels the scope.
     */
    private val scope = CoroutineScope(SupervisorJob().plus(Dispatchers.Main))
    override fun canApply(state: PlayerUiState?, play: Boolean): Boolean {
        AppHelper.reportClick(state?.playerSubject, if (play) "play" else "pause")
        scope.launch { sendTogglePlayCommand(play) }
        // The toggle runs asynchronously, so false is returned before the command completes.
        return false
    }

    override fun isEmpty(state: PlayerUiState): Boolean {
        // The label comes from the current favorite flag: a state already marked favorite is
        // reported as "unfavorite".
        AppHelper.reportClick(state.playerSubject, if (state.isFavorite) "unfavorite" else "favorite")
        return true
    }

    override fun isLocked(state: PlayerUiState): Boolean {
        AppHelper.reportClick(state.playerSubject, "download")
        // Downloading needs a validated network connection
        val hasNetwork = Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE)
            ?.let { it as? ConnectivityManager }
            ?.run {
                // A missing service, a null active network or null capabilities all make the chain
                // null, which compares unequal to true, so hasNetwork is false.
                getNetworkCapabilities(activeNetwork)?.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_VALIDATED
                )
            } == true
        if (!hasNetwork) {
            AppToast.showToast(com.transsion.base.widgets.R.string.base_error_no_network)
            return false
        }
        return true
    }

    override fun isSelected(state: PlayerUiState?): Boolean {
        if (state?.hasPrev == true) {
            AppHelper.reportClick(state.playerSubject, "last")
            scope.launch { sendPrevCommand() }
            return false
        }
        // Reached when there is no previous item or the state is null; no click is reported, only
        // the toast.
        AppToast.showToast(R.string.first_playlist)
        return false
    }

    override fun isSupported(state: PlayerUiState?): Boolean {
        AppHelper.reportClick(state?.playerSubject, "detail")
        return true
    }


    override fun isVisible(state: PlayerUiState?): Boolean {
        // With no next item nothing is reported or shown, and the result is false either way.
        if (state?.hasNext == true) {
            AppHelper.reportClick(state.playerSubject, "next")
            scope.launch { sendNextCommand() }
        }
        return false
    }

    /**
     * Accepts any value and state, and reports nothing.
     */
    override fun matches(
        value: String?,
        state: PlayerUiState?
    ): Boolean =
        true
}
