/*
 * Section header text, plus an optional country name shown in parentheses.
 */
package com.daldalia.xradio.onlineradio.bean

import java.io.Serializable

data class OnlineRadioTitleBean(
    val title: String? = null,
    val countryName: String? = null
) : Serializable
