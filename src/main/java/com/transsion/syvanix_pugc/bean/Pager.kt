package com.transsion.syvanix_pugc.bean

/** The short-video module's paging state is the common Pager. */
typealias Pager = com.transsion.base.common.data.bean.Pager
