package com.transsion.push.bean

/** The show state of a push message; a message keeps its ordinal in msgStatus. */
enum class MsgStatus {
    UNSHOW,
    SHOWED
}
