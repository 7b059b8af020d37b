@file:JvmName("RadioRegionApiSuspend")

package app.net.api

import com.tn.lib.net.bean.BaseDto
import com.transsion.base.common.data.bean.Region
import coroutines.context.ContinuationBridge
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// RadioRegionApi's method takes the continuation as its last argument; this lets Kotlin callers
// call it as a suspend function.

suspend fun RadioRegionApi.getRadioRegions(host: String?): BaseDto<Region> =
    suspendCoroutineUninterceptedOrReturn { getRadioRegions(host, ContinuationBridge.toContinuation2(it)) }
