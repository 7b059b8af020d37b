package com.transsion.syvanix_pugc.bean

import androidx.annotation.Keep

/** The server's answer to a like, favourite or follow of a short video: the video's like count after it. */
@Keep
data class InteractiveRespData(
    val likes: Long? = null
)
