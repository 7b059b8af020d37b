package com.transsion.syvanix_pugc.bean

/** The short-video module's SingleImagePage is the short-drama bean of the same name (same fields and parcel layout). */
typealias SingleImagePage = com.transsion.syvanix.bean.SingleImagePage
