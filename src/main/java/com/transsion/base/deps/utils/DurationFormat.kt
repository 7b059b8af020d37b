package com.transsion.base.deps.utils

/** The player cards' timer and time labels: these seconds as 02:05, or 01:02:05 past an hour. */
fun Long.formatDuration(): String = formatDuration(this)
