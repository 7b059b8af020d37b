package com.facebook.biddingkit.logging

/** Takes one log message of the bidding kit. */
interface LogSink {
    fun h(message: String)
}
