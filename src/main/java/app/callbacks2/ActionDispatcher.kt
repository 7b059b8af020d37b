package app.callbacks2

import com.transsion.ad.strategy.VisibilityTrackable
import com.transsion.fm.radio.detail.adapter.RadioAction

/**
 * One callback for several owners, picked by index; the fuller set of indexes is in
 * dispatch.ActionDispatcher, which needs far more of the program. Index 6 takes the visible
 * percentage of a VisibilityTrackable's view and tells it whether that reaches its threshold.
 * Index 7 hands the page position of a schedule page's refresh action to the owner function.
 */
class ActionDispatcher(val owner: Any?, val index: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (index) {
            6 -> {
                val percent = arg as Double
                val trackable = owner as VisibilityTrackable
                // Reaching the threshold exactly counts as visible.
                trackable.onVisibilityChanged(percent >= trackable.getVisibilityThreshold())
                return Unit
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                (owner as (Int) -> Unit)((arg as RadioAction.ActionRefreshSchedule).position)
                return Unit
            }
            else -> throw IllegalArgumentException("no action $index")
        }
    }
}
