/*
 * Adds a mutable refresh flag to BaseDto's message, code, data and reason.
 */
package com.transsion.syvanix.model

import com.tn.lib.net.bean.BaseDto

class RefreshBaseDto<T>(msg: String, code: String, data: T?, reason: String, var isRefresh: Boolean) :
    BaseDto<T>(
        msg, code, data, reason
    ) {
}
