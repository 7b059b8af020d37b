/*
 * Serializable pair of audio and radio lists, either of which may be null.
 */
package com.transsion.base.common.data.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Resource (
    var audioList: List<Audio>?,
    /**
     * fm数据
     */
    var radioList: List<Radio>?
):Serializable
