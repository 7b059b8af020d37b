package com.transsion.syvanix_pugc.bean

/** The short-video module's Subject is the short-drama bean of the same name (same fields and parcel layout). */
typealias Subject = com.transsion.syvanix.bean.Subject
