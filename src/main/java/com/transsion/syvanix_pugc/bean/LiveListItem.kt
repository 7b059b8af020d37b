package com.transsion.syvanix_pugc.bean

/** The short-video module's LiveListItem is the short-drama bean of the same name (same fields and parcel layout). */
typealias LiveListItem = com.transsion.syvanix.bean.LiveListItem
