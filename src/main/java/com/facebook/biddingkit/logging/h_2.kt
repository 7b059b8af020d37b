package com.facebook.biddingkit.logging

/** Takes one log message of the bidding kit. */
interface h_2 {
    fun h(message: String)
}
