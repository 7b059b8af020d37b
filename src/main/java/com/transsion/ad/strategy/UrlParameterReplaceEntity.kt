/*
 * Holds a query key, its placeholder value and a replacement type.
 */
package com.transsion.ad.strategy

data class UrlParameterReplaceEntity(
    val key: String,
    val value: String,
    val type: String
) {
}
