package com.cloud.hisavana.sdk

import com.cloud.hisavana.sdk.common.bean.TaNativeInfo
import com.cloud.hisavana.sdk.common.constant.TaErrorCode
import java.util.concurrent.atomic.AtomicInteger

/** Counts the native material downloads of one load: the first failure ends it, the last success completes it. */
class NativeDownloadTracker(@JvmField val loadManager: NativeLoadManager, infos: List<TaNativeInfo>) {
    private val pending = AtomicInteger(infos.size)

    fun onMaterialDone(resultCode: Int) {
        loadManager.setResultCode(resultCode)
        if (pending.decrementAndGet() <= 0) loadManager.notifyAllLoaded()
    }

    fun onMaterialFailed(error: TaErrorCode?) {
        loadManager.notifyFailed(error)
    }
}
