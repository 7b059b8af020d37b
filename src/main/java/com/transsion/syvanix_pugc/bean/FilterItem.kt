package com.transsion.syvanix_pugc.bean

/** The short-video module's FilterItem is the short-drama bean of the same name (same fields and parcel layout). */
typealias FilterItem = com.transsion.syvanix.bean.FilterItem
