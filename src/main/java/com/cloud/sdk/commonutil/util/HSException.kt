/*
 * An exception with a numeric code and a description; the two-argument constructor uses the
 * message as the description, the three-argument one leaves it empty and attaches the cause.
 */
package com.cloud.sdk.commonutil.util

class HSException : Exception {
    var errorCode: Int
    var description: String

    constructor(errorCode: Int, desc: String) : super(desc) {
        this.errorCode = errorCode
        this.description = desc
    }

    constructor(errorCode: Int, s: String?, e: Throwable?) : super(s) {
        this.description = ""
        this.errorCode = errorCode
        initCause(e)
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
