package com.transsion.fm.ad.preload

/** The ad preloads under the names the radio and player pages call them by. */
typealias AdPreloader = FmAdPreloadManager

/** The ad preloads under the name the downloading sheet calls them by. */
typealias AdPreloadHelper = FmAdPreloadManager
