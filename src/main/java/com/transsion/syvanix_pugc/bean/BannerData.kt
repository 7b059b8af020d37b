package com.transsion.syvanix_pugc.bean

/** The short-video module's BannerData is the short-drama bean of the same name (same fields and parcel layout). */
typealias BannerData = com.transsion.syvanix.bean.BannerData
