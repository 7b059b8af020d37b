/*
 * Binds the favorites row of the operate list. Each convert builds a new RadioFavoriteViewModel
 * and OperateContentAdapter and hands them, with the item and the more link, to the MyViewHolder.
 * It then fills a horizontal RecyclerView from radioFavList. While a holder with viewType 2 is
 * attached, a coroutine on the fragment's lifecycle collects FavoriteManager.changes into it;
 * detach cancels it.
 */
package com.transsion.fm.home.operate.provider

import ads.ui.ClickDispatcher
import com.transsion.base.deps.favorite.FavoriteManager
import adapterlistener.ItemClickListener
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.ad.ps.distribute.inflateView
import com.transsion.base.BaseFragment
import com.transsion.base.common.data.bean.Content
import com.transsion.fm.home.R
import com.transsion.fm.home.operate.RadioFavoriteViewModel
import com.transsion.fm.home.operate.adapter.OperateContentAdapter
import com.transsion.fm.home.operate.data.OperateItem
import com.transsion.fm.home.operate.enum_.OperateItemType
import extensions.setGone
import extensions.setVisible
import ui.click.SpacingItemDecoration
import kotlinx.coroutines.launch

class MyFavoriteProvider(
    private val tabId: Int,
    private val fragment: BaseFragment,
): BaseItemProvider<OperateItem>() {

    private var clickListener: RadioFavoriteViewModel? = null

    private var adapter: OperateContentAdapter? = null
    private val lazyItems by lazy {
        ArrayList<Content>()
    }

    override val itemViewType: Int
        get() = OperateItemType.MY_FAVORITE.ordinal
    override val layoutId: Int
        get() = R.layout.operate_my_favorite

    override fun convert(holder: BaseViewHolder, data: OperateItem) {
        clickListener = RadioFavoriteViewModel()
        adapter = OperateContentAdapter(data, tabId)

        val moreView = holder.getView<TextView>(R.id.main_operation_favorite_more_text)
        (holder as? MyViewHolder)?.apply {
            this.clickListener = this@MyFavoriteProvider.clickListener
            this.adapter = this@MyFavoriteProvider.adapter
            this.item = data
            this.moreText = moreView
        }

        holder.getView<TextView>(R.id.main_operation_favorite_title).setText(data.title)
        // Fewer than four favorites, including a null list, hide the more link; otherwise its
        // clicks go through a ClickDispatcher bound to this holder.
        if ((data.radioFavList?.size ?: 0) < 4) {
            moreView.setGone()
        } else {
            moreView.setVisible()
            moreView.setOnClickListener(ClickDispatcher(holder, 22))
        }
        holder.getView<RecyclerView>(R.id.main_operation_movie_favorite_recycler).apply {
            this.adapter = this@MyFavoriteProvider.adapter
            layoutManager = LinearLayoutManager(this@MyFavoriteProvider.context).apply {
                orientation = RecyclerView.HORIZONTAL
            }
            // The RecyclerView is reused across binds, so the spacing decoration is added only
            // when none exists.
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    SpacingItemDecoration(20f, 2, 0f, 3)
                )
            }
        }

        val list = data.radioFavList ?: arrayListOf<Content>()
        adapter?.setList(list)

        adapter?.setOnItemClickListener(ItemClickListener { _, _, _ ->  })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // tabId becomes the holder's viewType, which onViewAttachedToWindow compares with 2; the
        // fragment's lifecycleScope runs the collection.
        return MyViewHolder(tabId, parent.inflateView(layoutId), fragment)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        val viewHolder = (holder as? MyViewHolder) ?: return
        if (viewHolder.viewType == 2) {
            // Cancelling the earlier job first keeps one collector per holder across repeated
            // attaches.
            viewHolder.job?.cancel()
            viewHolder.job = viewHolder.owner.lifecycleScope.launch { FavoriteManager.changes.collect(ResourceFlowCollector(viewHolder, 2)) }
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        val viewHolder = (holder as? MyViewHolder) ?: return
        // A detached holder receives no favorite changes until it attaches again.
        viewHolder.job?.cancel()
        viewHolder.job = null
    }
}
