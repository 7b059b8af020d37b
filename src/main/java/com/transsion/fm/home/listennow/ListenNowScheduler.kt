package com.transsion.fm.home.listennow

import app.playback.session.Session

/*
 * The listen-now dialog's auto-dismiss scheduler is a Session in its delayed-check role: these name
 * its slots as the dialog uses them (scheduleDelayedCheck reads the same slots).
 */

/** Set once the dialog cancels the run; a cancelled scheduler posts nothing more. */
var Session.cancelled: Boolean
    get() = active
    set(value) { active = value }

/** The main-thread handler the run is posted on. */
var Session.handler: Any?
    get() = cache
    set(value) { cache = value }

/** The run posted on [handler]. */
var Session.runnable: Any?
    get() = holder
    set(value) { holder = value }

/** What the run does when it fires. */
@Suppress("UNCHECKED_CAST")
var Session.callback: (() -> Unit)?
    get() = source as (() -> Unit)?
    set(value) { source = value }

/** Posts the run again after the dialog resumes, unless it was cancelled. */
fun Session.schedule() = scheduleDelayedCheck()
