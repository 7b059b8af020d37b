package com.transsion.syvanix_pugc.bean

/** The short-video module's PlayListIcon is the short-drama bean of the same name (same fields and parcel layout). */
typealias PlayListIcon = com.transsion.syvanix.bean.PlayListIcon
