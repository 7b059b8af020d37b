package com.transsion.syvanix_pugc.bean

/** The short-video module's PlayListItem is the short-drama bean of the same name (same fields and parcel layout). */
typealias PlayListItem = com.transsion.syvanix.bean.PlayListItem
