/*
 * Serializable account identity; identifierType is 1 unless given.
 */
package com.daldalia.xradio.bean

import java.io.Serializable

data class TravellerAccount(
    val openId: String?,
    val nickname: String?,
    val identifierType: Int = 1
) : Serializable
