package com.transsion.fm.ugc.publish.profile.api

import androidx.annotation.Keep
import java.io.Serializable

/*
    "myFavorite": {
        "count": 5 # 总收听数
    },
 */

@Keep
data class CountInfo(
    var count: Int,
) : Serializable
