package com.transsion.fm.appplayer.data

/** A failed request as the player's data providers report it: a code and a message. */
class ErrorException(val code: Int, val msg: String?) : Exception(msg)
