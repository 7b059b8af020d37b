/*
 * Holds a view binding and hands its root view to BaseViewHolder.
 */
package com.transsion.syvanix.base.adapter

import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class BindingHolder<VB : ViewBinding>(val binding: VB) : BaseViewHolder(binding.root)
