/*
 * Records where a touch starts and ends on the rewarded activity and treats a short
 * press-and-release as a click. The down and up coordinates are written onto the activity, so they
 * persist between events. On release, a click needs both a movement of under 50 pixels and the
 * clickable flag. A click calls performClick and, when the activity has a click reporter, reports
 * the coordinates and the view's measured size.
 */
package com.cloud.hisavana.sdk.common.activity

import android.view.MotionEvent
import android.view.View
import com.cloud.hisavana.sdk.common.tracking.DownUpPointBean

class RewardedTouchListener : View.OnTouchListener {
    @JvmField
    val activity: TornetraRewardedActivity

    @JvmField
    val clickable: Boolean

    constructor(activity: TornetraRewardedActivity, clickable: Boolean) {
        this.activity = activity
        this.clickable = clickable
    }

    /**
     * The return value is clickable, so the gesture is consumed only when clicks are enabled.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                activity.downX = event.x
                activity.downY = event.y
            }

            MotionEvent.ACTION_UP -> {
                activity.upX = event.x
                activity.upY = event.y
                // For example, a press at (10,10) released at (40,50) moves exactly 50, which is
                // not under 50, so no click.
                val xDistance = activity.upX - activity.downX
                val yDistance = activity.upY - activity.downY
                // A short movement between down and up counts as a click
                if (Math.hypot(xDistance.toDouble(), yDistance.toDouble()) < 50.0
                    && clickable
                ) {
                    v.performClick()
                    val clickReporter = activity.clickReporter
                    // With no reporter, performClick still fires but nothing is reported.
                    if (clickReporter != null) {
                        clickReporter
                            .report(
                                DownUpPointBean(
                                    activity.downX, activity.downY, activity.upX, activity.upY,
                                    v.measuredWidth, v.measuredHeight
                                ), null
                            )
                    }
                }
            }
        }
        return clickable
    }
}
