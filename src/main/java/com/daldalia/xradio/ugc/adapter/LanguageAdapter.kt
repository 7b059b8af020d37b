package com.daldalia.xradio.ugc.adapter

import android.content.Context
import android.widget.RadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daldalia.xradio.R
import com.daldalia.xradio.ugc.bean.LanguageBean

/**
 * Rows of the language picker: the language name and a radio button that shows the checked flag.
 * Clicks are handled by the screen through the item click listener.
 */
class LanguageAdapter(ownerContext: Context, layoutId: Int) :
    BaseQuickAdapter<LanguageBean, BaseViewHolder>(layoutId) {

    override fun convert(holder: BaseViewHolder, item: LanguageBean) {
        holder.setText(R.id.title, item.name)
        holder.getViewOrNull<RadioButton>(R.id.selected)?.let {
            it.isChecked = item.isChecked
            // The whole row takes the click, so the button only shows the state.
            it.isClickable = false
        }
    }
}
