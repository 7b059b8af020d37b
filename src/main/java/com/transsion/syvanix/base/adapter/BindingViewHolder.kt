package com.transsion.syvanix.base.adapter

import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

//viewbinding holder support
class BindingViewHolder<VB : ViewBinding>(binding: VB) : BaseViewHolder(binding.root)
