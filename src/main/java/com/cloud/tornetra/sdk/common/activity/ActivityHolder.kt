package com.cloud.tornetra.sdk.common.activity

import android.app.Activity
import java.lang.ref.WeakReference

/** An ad screen held weakly, with the hash that identifies it on the activity stack. */
class ActivityHolder(activity: Activity) {
    @JvmField
    val activityRef: WeakReference<Activity> = WeakReference(activity)

    @JvmField
    val activityHash: Int = activity.hashCode()
}
