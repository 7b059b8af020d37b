package http

import okhttp3.Protocol

/** An HTTP response's status line: "HTTP/1.1 200 OK" is HTTP_1_1, 200 and "OK". */
class StatusLine(
    @JvmField val protocol: Protocol,
    @JvmField val code: Int,
    @JvmField val message: String
)
