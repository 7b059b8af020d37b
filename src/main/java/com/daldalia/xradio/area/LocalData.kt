/*
 * Serializable area data: short code, operate flag, area list, show type.
 */
package com.daldalia.xradio.area

import java.io.Serializable

data class LocalData(
    var shortCode:String?=null,
    var operate : Boolean? = null,
    var areaList:MutableList<Area>?=null,
    var showType:Int = 0
) : Serializable
