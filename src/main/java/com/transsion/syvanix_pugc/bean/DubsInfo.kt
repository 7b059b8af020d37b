package com.transsion.syvanix_pugc.bean

/** The UGC module's language entry is the short-drama one (same fields). */
typealias DubsInfo = com.transsion.syvanix.bean.DubsInfo
