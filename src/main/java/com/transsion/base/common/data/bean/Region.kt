/*
 * Serializable holder of a region list plus an optional located region.
 */
package com.transsion.base.common.data.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Region (
    var regions: List<RegionBean>?,
    var locatedRegion: RegionBean?=null

):Serializable
