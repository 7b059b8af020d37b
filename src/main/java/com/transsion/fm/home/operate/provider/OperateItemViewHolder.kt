/*
 * Declares a BaseViewHolder subtype that passes only itemView to its superclass.
 */
package com.transsion.fm.home.operate.provider

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class OperateItemViewHolder(layoutId: Int, itemView: View) : BaseViewHolder(itemView)
