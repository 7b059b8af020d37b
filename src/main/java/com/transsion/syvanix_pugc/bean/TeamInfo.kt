package com.transsion.syvanix_pugc.bean

/** The short-video module's TeamInfo is the short-drama bean of the same name (same fields and parcel layout). */
typealias TeamInfo = com.transsion.syvanix.bean.TeamInfo
