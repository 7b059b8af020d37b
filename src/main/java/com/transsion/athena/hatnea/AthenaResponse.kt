package com.transsion.athena.hatnea

/**
 * The analytics config server's answer: its code and message, the apps whose config changed, or
 * why the request failed (error).
 */
class AthenaResponse() {
    var code: Int = 0
    var message: String? = null
    var error: String? = null
    var items: ArrayList<AthenaItem>? = null

    constructor(error: String?) : this() {
        this.error = error
    }
}
