/*
 * Parcelable response bundling pager and permanent configs, a title and nullable items.
 */
package com.transsion.push.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PermanentPushResp(
    val pager: PagerConfig?,
    val cfg: PermanentConfig?,
    val title: String?,
    val items: List<PermanentItemBean?>?
) : Parcelable
