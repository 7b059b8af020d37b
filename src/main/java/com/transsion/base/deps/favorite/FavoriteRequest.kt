/*
 * One favorite item: its id and its content type string value.
 */
package com.transsion.base.deps.favorite

import androidx.annotation.Keep

@Keep
data class FavoriteRequest(val id: String, val contentType: String)
