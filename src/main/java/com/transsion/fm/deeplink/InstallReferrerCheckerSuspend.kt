@file:JvmName("InstallReferrerCheckerSuspend")

package com.transsion.fm.deeplink

import android.content.Context
import coroutines.context.SuspendContinuation
import functions.ReferrerCallback
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// InstallReferrerChecker takes the app's own continuation type as its last argument; this lets
// Kotlin callers call it as a suspend function.

suspend fun InstallReferrerChecker.checkInstallReferrer(context: Context?, callback: ReferrerCallback): Any? =
    suspendCoroutineUninterceptedOrReturn { continuation ->
        checkInstallReferrer(context, callback, object : SuspendContinuation<Any?> {
            override val context: CoroutineContext get() = continuation.context

            override fun resumeWith(result: Result<Any?>) = continuation.resumeWith(result)
        })
    }
