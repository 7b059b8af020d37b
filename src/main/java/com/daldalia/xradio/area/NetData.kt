/*
 * Serializable record of a network entry: codes, names, mcc, local name, sort and operate values,
 * id, and showType defaulting to 0.
 */
package com.daldalia.xradio.area

import java.io.Serializable

data class NetData(
    var short_code: String? = null,
    var full_code: String? = null,
    var short_name: String? = null,
    var full_name: String? = null,
    var mcc: String? = null,
    var operate: Int,
    var sort: Int,
    var local_name: String? = null,
    var id: Int,
    var showType: Int = 0,
) : Serializable
