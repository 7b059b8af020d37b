package com.transsion.fm.home.listennow.core

import app.playback.session.Session
import com.transsion.fm.home.listennow.callback

/**
 * The listen-now dialog's delayed run: posted on its scheduler's handler, it runs the scheduler's
 * callback (the dialog slides its sheet down and dismisses itself). [kind] 0 is the only run the
 * dialog posts.
 */
class ScheduledTask(private val scheduler: Session, private val kind: Int) : Runnable {
    override fun run() {
        scheduler.callback?.invoke()
    }
}

/** The name the scheduler's own delayed check posts the same run under. */
typealias ListenNowRefresher = ScheduledTask
