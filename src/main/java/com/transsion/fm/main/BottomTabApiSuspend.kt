@file:JvmName("BottomTabApiSuspend")

package com.transsion.fm.main

import com.tn.lib.net.bean.BaseDto
import com.transsion.base.common.data.bean.AppTab
import coroutines.context.ContinuationBridge
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// BottomTabApi's method takes the continuation as its last argument; this lets Kotlin callers
// call it as a suspend function.

suspend fun BottomTabApi.getBottomTabList(host: String?): BaseDto<AppTab> =
    suspendCoroutineUninterceptedOrReturn { getBottomTabList(host, ContinuationBridge.toContinuation2(it)) }
