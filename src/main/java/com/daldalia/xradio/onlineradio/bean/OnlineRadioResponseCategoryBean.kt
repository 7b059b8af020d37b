/*
 * A category's id, name and station count, with every field defaulted.
 */
package com.daldalia.xradio.onlineradio.bean

import java.io.Serializable

data class OnlineRadioResponseCategoryBean(
    val id: Long = 0,
    val name: String? = null,
    val radioCount: Int = 0
) : Serializable
