package com.transsion.syvanix_pugc.bean

/** The short-video module's PlayListBean is the short-drama bean of the same name (same fields and parcel layout). */
typealias PlayListBean = com.transsion.syvanix.bean.PlayListBean
