/*
 * Passes the referrer to reportAction first, then, if utmContent is present, opens it as a link,
 * logging rather than throwing any failure.
 */
package com.transsion.fm.deeplink.helper

import com.transsion.base.deps.utils.openLink
import com.transsion.fm.deeplink.api.InstallReferrerBean
import logging.logErrorThrowable

suspend fun reportInstallReferrerAction(
    reportAction: (InstallReferrerBean) -> Unit,
    referrerBean: InstallReferrerBean
) {
    reportAction.invoke(referrerBean)
    val utmContent = referrerBean.utmContent ?: return
    try {
        utmContent.openLink("")
    } catch (t: Throwable) {
        t.logErrorThrowable(
            "InstallReferrer",
            true,
            "error: $t"
        )
    }
}
