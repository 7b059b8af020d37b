/*
 * Carries per-row state for the favorites row: viewType and owner fixed at creation, plus the view
 * model, adapter, item and more link that MyFavoriteProvider.convert fills in.
 */
package com.transsion.fm.home.operate.provider

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.fm.home.operate.RadioFavoriteViewModel
import com.transsion.fm.home.operate.adapter.OperateContentAdapter
import com.transsion.fm.home.operate.data.OperateItem
import kotlinx.coroutines.Job

class MyViewHolder(
    val viewType: Int,
    view: View,
    val owner: LifecycleOwner
) : BaseViewHolder(view) {
    var clickListener: RadioFavoriteViewModel? = null
    var adapter: OperateContentAdapter? = null
    var item: OperateItem? = null
    var moreText: TextView? = null
    /**
     * MyFavoriteProvider cancels this job before replacing it and on detach.
     */
    var job: Job? = null
}
