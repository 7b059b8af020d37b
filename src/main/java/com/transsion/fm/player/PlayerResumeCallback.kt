/*
 * One-shot resume listener: on the first resume of an AudioPlayerActivity it unregisters itself.
 * It then asks the download controller to show its hint for the subject, unless that activity is
 * finishing or destroyed.
 */
package com.transsion.fm.player

import android.app.Activity
import app.security.ImageHelper
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.deps.utils.ActivityLifecycleManager
import com.transsion.base.deps.utils.ActivityResumeListener

class PlayerResumeCallback(
    private val host: AudioPlayerDownloadController,
    private val subject: PlayerSubject,
    private val callback: ImageHelper
) : ActivityResumeListener {
    override fun onActivityResumed(activity: Activity) {
        if (activity !is AudioPlayerActivity) return
        // The listener is removed before the finishing check, so a finishing activity still uses
        // it up and no hint follows later.
        ActivityLifecycleManager.resumeListeners.remove(this)
        if (activity.isFinishing || activity.isDestroyed) return
        host.showDownloadHint(activity, subject, callback)
    }


}
