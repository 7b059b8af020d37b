/*
 * Serializable id and name pair, both required non-null strings.
 */
package com.transsion.syvanix.model

import java.io.Serializable

data class FilterVal(
    val id: String,
    val name: String
) : Serializable
