package com.transsion.syvanix_pugc.bean

/** The short-video module's BannerBean is the short-drama bean of the same name (same fields and parcel layout). */
typealias BannerBean = com.transsion.syvanix.bean.BannerBean
