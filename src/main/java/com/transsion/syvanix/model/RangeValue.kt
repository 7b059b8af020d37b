package com.transsion.syvanix.model

import java.io.Serializable

/**
 * 范围数据
 */
data class RangeValue(
    val minVal: Float,
    val maxVal: Float
) : Serializable
