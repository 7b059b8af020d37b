/*
 * Shows each string item in a row whose root view must be a TextView, casting both, so any other
 * item type or root view throws. When rows are laid out by a flexbox manager, their layout params
 * are adjusted as each holder is created.
 */
package com.transsion.syvanix_pugc.ui.adapter

import android.view.View
import android.widget.TextView
import baseadapter.ItemAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager

class FlexTextAdapter(layoutResId: Int, data: MutableList<Any>?): ItemAdapter(
    layoutResId, data
) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        val text = item as String
        val textView = holder.itemView as TextView
        textView.text = text
    }

    override fun createBaseViewHolder(view: View): BaseViewHolder {
        val lp = view.layoutParams
        if (lp is FlexboxLayoutManager.LayoutParams) {
            // Apply the flexbox item settings before the holder is created
            lp.b()
            lp.a()
            // Reassigning the params makes the view request a new layout with the changed values.
            view.layoutParams = lp
        }
        return super.createBaseViewHolder(view)
    }
}
