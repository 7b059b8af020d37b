package com.transsion.syvanix_pugc.bean

/** The short-video module's RankingData is the short-drama bean of the same name (same fields and parcel layout). */
typealias RankingData = com.transsion.syvanix.bean.RankingData
