package com.transsion.syvanix_pugc.bean

/** The short-video module's PlayListItemBean is the short-drama bean of the same name (same fields and parcel layout). */
typealias PlayListItemBean = com.transsion.syvanix.bean.PlayListItemBean
