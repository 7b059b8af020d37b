package com.transsion.syvanix_pugc.bean

/** The short-video module's CustomData is the short-drama bean of the same name (same fields and parcel layout). */
typealias CustomData = com.transsion.syvanix.bean.CustomData
