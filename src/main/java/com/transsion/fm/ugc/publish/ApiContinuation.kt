package com.transsion.fm.ugc.publish

import coroutines.context.b_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * The app's continuation type (b_2), which the publish and profile apis take last, over a Kotlin
 * continuation: the result is passed on unchanged.
 */
internal class ApiContinuation<T>(private val delegate: Continuation<T>) : b_2<T> {
    override val context: CoroutineContext get() = delegate.context
    override fun resumeWith(result: Result<T>) = delegate.resumeWith(result)
}

/** A request body as the apis' body type; the content is written as it is. */
internal class ApiBody(private val body: RequestBody) : okhttp3.s0_2() {
    override fun contentType(): MediaType? = body.contentType()
    override fun contentLength(): Long = body.contentLength()
    override fun writeTo(sink: BufferedSink) = body.writeTo(sink)
}
