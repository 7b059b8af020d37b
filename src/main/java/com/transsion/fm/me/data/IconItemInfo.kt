package com.transsion.fm.me.data

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One row of the me tab's menu: its title and tip text, the deep link it opens, its icon and
 * background, whether it shows an arrow or a red dot, its corner radius, the report name of the
 * module, and whether opening it needs a signed-in user.
 */
@Keep
data class IconItemInfo(
    var title: String?,
    var tips: String?,
    var deeplink: String?,
    var icon: Int,
    var backgroundDrawableId: Int,
    var showArrow: Boolean,
    var radius: Int,
    var dialogRedPoint: Boolean,
    var moduleName: String?,
    var checkLogin: Boolean = false
) : Serializable {
    /** The deep link under the name the click handler reads. */
    val deepLink: String?
        get() = deeplink

    /** The names the row's view binder reads: tip text, background, icon. */
    val des: String?
        get() = tips
    val bgRes: Int
        get() = backgroundDrawableId
    val iconRes: Int
        get() = icon

    /** A row that is not the last of its group (it shows the arrow) has a divider under it. */
    val divider: Boolean
        get() = showArrow

    /** The first row of a group starts below a gap as tall as its corner radius. */
    val top: Int
        get() = radius
}
