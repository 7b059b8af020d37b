package com.transsion.syvanix_pugc.ui.adapter

/** The short-video module's custom strip is the short-drama one (same entries, same taps). */
typealias CustomAdapter = com.transsion.syvanix.ui.adapter.CustomAdapter
