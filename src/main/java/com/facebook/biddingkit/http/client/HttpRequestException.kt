package com.facebook.biddingkit.http.client

import http.ResponseData

/** A request that could not be sent or got no usable answer; response is what came back, if any. */
class HttpRequestException(cause: Throwable?, val response: ResponseData?) : Exception(cause)
