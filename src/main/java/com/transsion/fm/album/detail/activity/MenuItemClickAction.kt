package com.transsion.fm.album.detail.activity

import app.listener.state.MeRouteApi
import com.transsion.base.ServiceLocator
import com.transsion.base.common.data.bean.Subject
import com.transsion.fm.appplayer.dialog.PlayerContext

/**
 * What a pick in a subject's bottom menu does; kind 1 is the player's feedback entry, which opens
 * the feedback page for the subject.
 */
class MenuItemClickAction(val kind: Int, val helper: PlayerContext?, val subject: Subject) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        when (kind) {
            1 -> ServiceLocator.getService(MeRouteApi::class.java)?.openFeedback(null, subject.subjectId)
        }
    }
}
