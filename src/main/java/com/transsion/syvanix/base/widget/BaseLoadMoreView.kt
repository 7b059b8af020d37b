package com.transsion.syvanix.base.widget

/** The short-video module's load-more footer is the same class as the pugc module's. */
typealias BaseLoadMoreView = com.transsion.syvanix_pugc.base.widget.BaseLoadMoreView
