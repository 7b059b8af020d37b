package com.transsion.push.bean

/** The kinds of push message; [type] is the value stored in a message's type. */
enum class MsgType(val type: String) {
    LOCAL_PUSH("local_push"),
    ONLINE_JSON_PUSH("online_json_push"),
    PERMANENT("permanent")
}
