package com.transsion.upload.auth

import com.transsion.upload.bean.TstTokenEntity

/** Receives the upload credential once it is fetched (null when it could not be had). */
interface TokenCallback {
    fun onTokenReceived(entity: TstTokenEntity?)
}
