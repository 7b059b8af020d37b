package http

import com.facebook.biddingkit.http.client.HttpMethod

/** An HTTP request: where it goes, its method, and its body with the body's content type. */
open class RequestData(val url: String?) {
    var method: HttpMethod = HttpMethod.GET
    var contentType: String? = null
    var body: ByteArray? = null
}
