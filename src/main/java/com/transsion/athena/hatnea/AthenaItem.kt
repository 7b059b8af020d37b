package com.transsion.athena.hatnea

/** One app's entry in the analytics config answer: its app id, config type and version. */
class AthenaItem {
    var appId: Int = 0
    var type: Int = 0
    var version: Long = 0L
}
