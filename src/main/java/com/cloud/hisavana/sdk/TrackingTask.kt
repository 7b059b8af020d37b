package com.cloud.hisavana.sdk

import com.cloud.hisavana.sdk.common.bean.DiskTrackingBean
import com.cloud.hisavana.sdk.manager.RetryTrackingManager

/**
 * A delayed step of the tracking retry (kind 8): the manager resends the bean that follows the
 * one just handled.
 */
class TrackingTask(
    @JvmField val kind: Int,
    @JvmField val manager: RetryTrackingManager,
    @JvmField val bean: DiskTrackingBean,
) : Runnable {
    override fun run() {
        manager.resendTrackingBean(bean.next)
    }
}
