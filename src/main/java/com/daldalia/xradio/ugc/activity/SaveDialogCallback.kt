/*
 * Callback given to SaveOptionsDialog; logs analytics event 0 when invoked.
 */
package com.daldalia.xradio.ugc.activity

import unnamed.AnalyticsManager

internal object SaveDialogCallback : () -> Unit {
    override fun invoke() {
        AnalyticsManager.getInstance().logEvent(0)
    }
}
