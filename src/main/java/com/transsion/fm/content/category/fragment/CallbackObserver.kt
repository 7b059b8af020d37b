/*
 * Forwards each value an observed LiveData emits to one wrapped function, with the cast that kind
 * selects. Equality and hashing follow that wrapped function, so two observers wrapping the same
 * function are equal and hash alike. Any collection that checks observers by equality will then
 * treat them as one.
 */
package com.transsion.fm.content.category.fragment

import androidx.lifecycle.Observer
import app.callbacks2.ActionDispatcher
import com.transsion.base.image.blurhash.CallbackDispatcher
import com.transsion.fm.download.episode.DownloadEpisodeCallback
import com.transsion.fm.download.tab.DownloadTabListCallback
import com.transsion.fm.home.subpage.discover.CategoryListCallback
import com.transsion.fm.me.edit.ProfileEditActionCallback
import com.transsion.fm.player.viewcard.radio.RadioTimerCountdownCallback
import com.transsion.fm.radio.activity.RecordListUpdater
import com.transsion.syvanix.ui.dialog.SyvaNixDialogCallback
import com.transsion.syvanix.ui.widget.SyvaNixActionDispatcher
import handlers.ItemEventCallback
import kotlin.jvm.internal.FunctionAdapter
import screen.ScreenCallback

/**
 * kind picks the cast applied to target. Any value outside 0 to 21, negatives included, falls to
 * the ScreenCallback branch.
 */
class CallbackObserver(
    private val kind: Int,
    private val target: Function1<*, *>,
) : Observer<Any?>, FunctionAdapter {
    /**
     * A target whose type does not match its kind throws ClassCastException at the cast, before
     * the value is delivered.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (target as ActionDispatcher).invoke(value)
            1 -> (target as ActionDispatcher).invoke(value)
            2 -> (target as DownloadEpisodeCallback).invoke(value)
            3 -> (target as DownloadTabListCallback).invoke(value)
            4 -> (target as ActionDispatcher).invoke(value)
            5 -> (target as CategoryListCallback).invoke(value)
            6 -> (target as ActionDispatcher).invoke(value)
            7 -> (target as ActionDispatcher).invoke(value)
            8 -> (target as ProfileEditActionCallback).invoke(value)
            // Unlike the other ActionDispatcher branches, kind 9 casts to the ActionDispatcher in
            // the dispatch package, not the imported one.
            9 -> (target as dispatch.ActionDispatcher).invoke(value)
            10 -> (target as ActionDispatcher).invoke(value)
            11 -> (target as ActionDispatcher).invoke(value)
            12 -> (target as RadioTimerCountdownCallback).invoke(value)
            13 -> (target as RecordListUpdater).invoke(value)
            14 -> (target as SyvaNixDialogCallback).invoke(value)
            15 -> (target as SyvaNixActionDispatcher).invoke(value)
            16 -> (target as SyvaNixActionDispatcher).invoke(value)
            17 -> (target as SyvaNixActionDispatcher).invoke(value)
            18 -> (target as SyvaNixActionDispatcher).invoke(value)
            19 -> (target as SyvaNixActionDispatcher).invoke(value)
            20 -> (target as ItemEventCallback).invoke(value)
            21 -> (target as CallbackDispatcher).invoke(value)
            else -> (target as ScreenCallback).invoke(value)
        }
    }

    /**
     * Returns target itself, cast the same way as in onChanged. A target that does not fit its
     * kind throws here too, and so do equals and hashCode.
     */
    override fun getFunctionDelegate(): Function<*> {
        return when (kind) {
            0 -> target as ActionDispatcher
            1 -> target as ActionDispatcher
            2 -> target as DownloadEpisodeCallback
            3 -> target as DownloadTabListCallback
            4 -> target as ActionDispatcher
            5 -> target as CategoryListCallback
            6 -> target as ActionDispatcher
            7 -> target as ActionDispatcher
            8 -> target as ProfileEditActionCallback
            9 -> target as dispatch.ActionDispatcher
            10 -> target as ActionDispatcher
            11 -> target as ActionDispatcher
            12 -> target as RadioTimerCountdownCallback
            13 -> target as RecordListUpdater
            14 -> target as SyvaNixDialogCallback
            15 -> target as SyvaNixActionDispatcher
            16 -> target as SyvaNixActionDispatcher
            17 -> target as SyvaNixActionDispatcher
            18 -> target as SyvaNixActionDispatcher
            19 -> target as SyvaNixActionDispatcher
            20 -> target as ItemEventCallback
            21 -> target as CallbackDispatcher
            else -> target as ScreenCallback
        }
    }

    /**
     * The other object must be both an Observer and a FunctionAdapter. For example,
     * CallbackObserver(0, f) and CallbackObserver(10, f) are equal, because both delegates are the
     * same f. Kind does not take part in the comparison.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && this.getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Hashes the wrapped function so that equal observers get equal hash codes.
     */
    override fun hashCode(): Int {
        return this.getFunctionDelegate().hashCode()
    }
}
