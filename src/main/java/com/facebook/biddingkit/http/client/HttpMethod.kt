package com.facebook.biddingkit.http.client

/** The HTTP method of a request. */
enum class HttpMethod {
    GET,
    POST,
}
