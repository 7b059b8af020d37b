package com.transsion.fm.home.operate.provider

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.fm.home.operate.RadioFavoriteViewModel
import com.transsion.fm.home.operate.adapter.OperateContentAdapter
import com.transsion.fm.home.operate.data.OperateItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Per-row state for MyFavoriteProvider. viewType receives the tabId passed at creation, and job is
 * cancelled and cleared on detach.
 */
class MyViewHolder(
    val viewType: Int,
    view: View,
    val owner: LifecycleOwner
) : BaseViewHolder(view) {
    var clickListener: RadioFavoriteViewModel? = null
    var adapter: OperateContentAdapter? = null
    var item: OperateItem? = null
    var moreText: TextView? = null
    var job: Job? = null

    /**
     * Reloads the favourite radios into this row after an online-radio favourite changed: the
     * request runs on IO, the row (list, "more" link from 4 favourites) is updated on the main thread.
     */
    fun refreshFavRadio() {
        val viewModel = clickListener ?: return
        CoroutineScope(Dispatchers.IO).launch {
            val list = runCatching { viewModel.getFavoriteList()?.items }.getOrNull() ?: return@launch
            withContext(Dispatchers.Main) {
                item?.radioFavList = list.toMutableList()
                adapter?.setList(list)
                moreText?.visibility = if (list.size < 4) View.GONE else View.VISIBLE
            }
        }
    }
}
