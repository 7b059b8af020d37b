/*
 * Bundles nullable user info and a nullable favorites count into one serializable page object.
 */
package com.transsion.fm.me.data

import androidx.annotation.Keep
import com.transsion.base.common.data.bean.UserInfo
import java.io.Serializable

@Keep
data class MinePageInfo(
    val userInfo: UserInfo?,
    val myFavorite: CountInfo?,
) : Serializable
