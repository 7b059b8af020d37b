/*
 * Feeds a horizontally paged banner that scrolls as if endless: the item count is Int.MAX_VALUE
 * and each adapter position is wrapped onto the banner list with a modulo. Positions whose banner
 * content is an advertisement get view type 1 and the ad layout; all others get type 0 and the
 * image layout. For image holders, built-in banners load their image in a coroutine on the IO
 * dispatcher, tracked per holder in imageJobs so a rebind cancels the earlier job; other banners
 * load their URL through the image loader. Clicks go to an EpisodeClickListener built with the
 * wrapped index.
 */
package com.transsion.fm.home.operate.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.transsion.base.common.data.enum_.ContentType
import com.transsion.fm.download.episode.EpisodeClickListener
import com.transsion.fm.home.R
import com.transsion.fm.home.operate.OperateTabFragment
import com.transsion.fm.home.operate.data.BannerData
import com.transsion.fm.home.operate.data.OperateItem
import app.glide.GlideLoader as ImageHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * item_sub_horizontal_view_pager
 */
class HorizontalBannerAdapter(
    val items: List<BannerData>,
    val itemSpacing: Int,
    val operateItem: OperateItem,
    private val itemWidth: Int,
    private val itemHeight: Int,
    private val fragment: OperateTabFragment,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The job last started for each image holder; binding removes and cancels it first, so a
     * recycled holder cannot receive the previous banner's image.
     */
    private val imageJobs = HashMap<RecyclerView.ViewHolder, Job>()

    override fun getItemViewType(position: Int): Int {
        // The list must not be empty, because the modulo by items.size would throw; with 3
        // banners, position 7 gives 7 % 3 = 1, the second banner.
        val data = items.getOrNull(position % items.size)
        return if (data == null) {
            super.getItemViewType(position)
        } else if (data.contentInfo?.contentType == ContentType.ADVERTISE.value) {
            1
        } else {
            0
        }
    }

    override fun getItemCount(): Int {
        // Because every position maps back onto the list through the modulo, this count lets the
        // pager scroll practically without end.
        return Integer.MAX_VALUE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val index = position % items.size
        val data = items.getOrNull(index)
        if (holder is NativeAdViewHolder2) {
            val vm = fragment.viewModel
        } else if (holder is SubPagerImageViewHolder) {
            imageJobs.remove(holder)?.cancel()
            if (data?.builtIn == true) {
                // The new job is stored under this holder so its next bind can cancel it.
                imageJobs[holder] = CoroutineScope(Dispatchers.IO).launch {
                    loadBannerImage(data, holder)
                }
            } else {
                // A null banner or image falls back to an empty URL and tag.
                ImageHelper.with(holder.image.context)
                    .setUrl(data?.image?.url ?: "")
                    .setWidth(itemWidth)
                    .setHeight(itemHeight)
                    .setRounded(true)
                    .setTag(data?.image?.thumbnail ?: "")
                    .load2(holder.image);
            }
            // The listener receives the wrapped list index, not the adapter position.
            holder.itemView.setOnClickListener(
                EpisodeClickListener(this, data, index, 1)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val inflate = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_sub_horizontal_ad_view_pager, parent, false)
            NativeAdViewHolder2(inflate)
        } else {
            val inflate = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_sub_horizontal_view_pager, parent, false)
            SubPagerImageViewHolder(inflate).apply {
                val params = this.image.layoutParams
                // The height is set once at creation, because the holder keeps these layout params
                // across binds.
                params.height = itemHeight - com.blankj.utilcode.util.CommonUtils.c(16f)
                this.image.layoutParams = params
            }
        }
    }

}
