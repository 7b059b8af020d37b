package com.transsion.syvanix_pugc.bean

/** The short-video module's PlayListDeepLink is the short-drama bean of the same name (same fields and parcel layout). */
typealias PlayListDeepLink = com.transsion.syvanix.bean.PlayListDeepLink
