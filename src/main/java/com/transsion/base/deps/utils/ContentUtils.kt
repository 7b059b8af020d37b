package com.transsion.base.deps.utils

/** Small helpers of the content rows. */
object ContentUtils {
    /** The play icon of a row by its subject type (radio, audio, other), as the home rows show it. */
    @JvmStatic
    fun subjectTypeIcon(subjectType: Int?): Int = getPlayHomeIcon(subjectType)
}

/** The play icon of a row by this subject type, as the home rows show it. */
fun Int?.subjectTypeIcon(): Int = getPlayHomeIcon(this)
