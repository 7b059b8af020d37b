package com.transsion.push.utils

import android.os.Message

/** Handles the push messages its handler receives on the push thread. */
interface PushMessageProcessor {
    fun onMessage(message: Message)
}
