package com.transsion.push.notification

import com.transsion.push.helper.PermanentPushState
import com.transsion.push.utils.PushLogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The notifications that stand across process starts: at start-up the resident push
 * notification is shown again from its stored items (when its rules allow it).
 */
object NotificationRegistry {

    fun restore() {
        CoroutineScope(Dispatchers.IO).launch {
            // A failed restore only leaves the notification as it was.
            runCatching { PermanentPushState.refresh() }
                .onFailure { PushLogUtils.LOG.warn("restore failed: $it") }
        }
    }
}
