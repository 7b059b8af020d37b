/*
 * Pairs an integer type with a nullable payload of any type, plus a settings module-name constant.
 */
package com.transsion.fm.me.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class MeItemInfo(
    var type: Int,
    var data: Any?,
) : Serializable {
    companion object {
        const val MODULENAME_SETTING = "settings"
    }
}
