/*
 * Holds a player error's optional code and message, plus a mutable Throwable cause that stays
 * outside the data class's equals, hashCode and copy.
 */
package com.transsion.player.orplayer

import androidx.annotation.Keep

@Keep
data class PlayError(val errorCode: Int? = null,var errorMessage: String? = null) {
    var exoCause: Throwable? = null

    companion object {
        /**
         * 播放加载超时的异常
         */
        const val ERROR_LOADING_TIMEOUT = 0x20030004
    }
}
