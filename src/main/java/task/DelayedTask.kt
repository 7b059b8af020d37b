package task

import app.ui.window.ReadyCheck

/**
 * The splash screen's condition before the screen sets its own (kind 25): there is nothing to wait
 * for, so it never holds back a frame.
 */
class DelayedTask(@JvmField val kind: Int) : ReadyCheck {
    override fun isReady(): Boolean = false
}
