package com.transsion.fm.me.feedback

/** Readies the feedback screen's log upload before the screen's first view is built. */
object FeedbackSetup {
    @JvmStatic
    fun ensureInitialized() = FeedbackLogInitializer.initOnce()
}

/** The feedback screen's binding as the soft-keyboard listener holds it. */
typealias BindingHolder = FeedbackBindingHolder
