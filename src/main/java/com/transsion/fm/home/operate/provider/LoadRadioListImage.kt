package com.transsion.fm.home.operate.provider

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.base.common.data.bean.Content

/** The radio list's built-in cover load, under the name [RadioListProvider] calls it by. */
internal suspend fun loadRadioListImage(content: Content, adapter: RadioListProvider, holder: BaseViewHolder) =
    adapter.convertRadioList(holder, content)
