package http

/** An HTTP answer: its status code and body. */
class ResponseData(val statusCode: Int, val body: ByteArray?) {
    val bodyText: String?
        get() = body?.toString(Charsets.UTF_8)
}
