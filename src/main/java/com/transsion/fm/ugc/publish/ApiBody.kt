package com.transsion.fm.ugc.publish

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

/** A request body as the apis' body type; the content is written as it is. */
internal class ApiBody(private val body: RequestBody) : RequestBody() {
    override fun contentType(): MediaType? = body.contentType()
    override fun contentLength(): Long = body.contentLength()
    override fun writeTo(sink: BufferedSink) = body.writeTo(sink)
}
