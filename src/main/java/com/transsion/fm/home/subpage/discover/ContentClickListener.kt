package com.transsion.fm.home.subpage.discover

import com.transsion.base.common.data.bean.Content

/** What the discover list does when a row is tapped: it gets the row's content and its position. */
fun interface ContentClickListener {
    operator fun invoke(content: Content, position: Int)
}
