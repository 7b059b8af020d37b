/*
 * One page of podcaster rank records plus the overall total count.
 */
package com.daldalia.xradio.ugc.bean

import java.io.Serializable
import java.util.ArrayList

data class PodcasterRankResult(
    val records: ArrayList<Record> = ArrayList(),
    val total: Int = 0
) : Serializable
