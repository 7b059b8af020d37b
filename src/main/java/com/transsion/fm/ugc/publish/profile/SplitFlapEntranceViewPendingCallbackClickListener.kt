package com.transsion.fm.ugc.publish.profile

import android.view.View
import app.ugc.AlbumViewState
import com.transsion.base.ServiceLocator

/**
 * Click handler of the profile screen; the mode selects the view.
 * Mode 0: the upload button opens the voice upload page with no album and no cover.
 * Mode 1: the title bar's back button closes the screen.
 */
class SplitFlapEntranceViewPendingCallbackClickListener(
    private val activity: UGCProfileActivity,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> ServiceLocator.get(AlbumViewState::class.java)?.openVoiceUpload(null, null)
            else -> activity.finish()
        }
    }
}
