package com.cloud.hisavana.sdk.common.http

/** Builds the JSON body of an ad request (the impression request with its optional page info). */
interface RequestBodyProvider {
    fun buildAdRequestInfo(): String?
}
