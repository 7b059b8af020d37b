package com.transsion.fm.appplayer.dialog

import android.view.View
import com.transsion.syvanix.model.FilterVal
import com.transsion.syvanix.model.Item
import com.transsion.syvanix.ui.widget.FilterItemAdapter

/**
 * A tap on one option chip of the short-drama filter dialog: the option becomes the filter's one
 * chosen value, and the filter's row is drawn again so only that chip shows as selected.
 */
class OptionClickListener(
    private val adapter: FilterItemAdapter,
    private val item: Item,
    private val filterVal: FilterVal,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.selectedFilters[item.filterType] = filterVal.id
        adapter.notifyItemChanged(position)
    }
}
