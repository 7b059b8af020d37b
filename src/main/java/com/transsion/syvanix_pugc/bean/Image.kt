package com.transsion.syvanix_pugc.bean

/** The short-video module's Image is the short-drama bean of the same name (same fields and parcel layout). */
typealias Image = com.transsion.syvanix.bean.Image
