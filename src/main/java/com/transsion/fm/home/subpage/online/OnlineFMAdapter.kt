/*
 * Binds Content items into the online FM list with cover, title, description and favorite icon,
 * and reports browse and click analytics under the radio sub page path with tab and source ids.
 * Each window attach checks exposure and launches a favorite registration in the holder owner's
 * lifecycle scope, and each detach cancels it, so only attached MyViewHolder rows follow favorite
 * changes.
 */
package com.transsion.fm.home.subpage.online

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.base.common.data.bean.Content
import com.transsion.base.deps.utils.ReportModuleType
import com.transsion.base.deps.utils.addContentParams
import com.transsion.fm.appplayer.dialog.ActionClickListener
import com.transsion.fm.download.episode.EpisodeClickListener
import com.transsion.fm.home.R
import androidx.databinding.ContentHelpers
import app.analytics4.AnalyticsReporter
import app.callback.ExposureTracker
import app.glide.GlideLoader as ImageHelper
import collection.indexOfIdentity
import adapter.ItemAdapter
import listener.ExposureListener
import kotlinx.coroutines.launch

class OnlineFMAdapter(
    list: ArrayList<Any>,
    private val exposureTracker: ExposureTracker?,
    private val tabId: Int,
    private val fromOptId: String?,
    private val fragment: SubOnlineFMFragment,
) :
    ItemAdapter(R.layout.item_online_fm_adapter, list), ExposureListener {

    /**
     * When an exposure tracker is given, the RecyclerView must use a LinearLayoutManager, since
     * the cast fails otherwise.
     */
    override fun onViewAttached(holder: BaseViewHolder) {
        super.onViewAttached(holder)
        val position = holder.bindingAdapterPosition
        exposureTracker?.let {
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            it.checkExposure(linearLayoutManager, position)
        }
        if (holder is MyViewHolder) {
            // Cancelling any earlier job first keeps one registration per holder when it is
            // attached again.
            holder.job?.cancel()
            holder.job = holder.owner.lifecycleScope.launch {
                holder.registerFav()
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        // Window attachment is routed through onViewAttached so exposure and favorite registration
        // run on every attach.
        onViewAttached(holder as BaseViewHolder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        val h = holder as BaseViewHolder
        super.onViewDetachedFromWindow(h)
        if (h is MyViewHolder) {
            // Clearing the job leaves a detached holder with no running registration until its
            // next attach.
            h.job?.cancel()
            h.job = null
        }
    }

    /**
     * View type 0 builds a MyViewHolder tied to the fragment; other types fall back to the base
     * holder.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            0 -> {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.item_online_fm_adapter, parent, false)
                MyViewHolder(view, fragment)
            }

            else -> super.onCreateDefViewHolder(parent, viewType)
        }
    }

    /**
     * @param itemPos 列表中item的位置
     */
    fun reportItemEvent(content: Content?, itemPos: Int, moduleName: String) {
        // Click report carries module name, sequence from itemPos, tab id and source id, with a
        // null source id sent as an empty value, plus the content's own parameters.
        val params: HashMap<String, String> = hashMapOf("module_name" to moduleName)
        params["sequence"] = itemPos.toString()
        params["tabId"] = tabId.toString()
        params["from_opt_id"] = fromOptId.orEmpty()
        content?.addContentParams(params)
        AnalyticsReporter.reportClick("/home/radio_sub_page", params)
    }

    override fun convert(holder: BaseViewHolder, o: Any) {
        val item = o as Content
        // The position is looked up in data with indexOfIdentity rather than taken from the
        // holder, and feeds the click listeners and the browse report.
        val itemPosition = data.indexOfIdentity(item)
        if (holder is MyViewHolder) {
            // Storing the item lets the holder's favorite collector match incoming changes against
            // it.
            holder.content = item
        }
        holder.getViewOrNull<ShapeableImageView>(R.id.iv_cover)?.let {
            val request = ImageHelper.with(it.context)
            request.url = ContentHelpers.n(item) ?: ""
            request.fallbackUrl = ContentHelpers.m(item) ?: ""
            request.into(it)
        }
        holder.getViewOrNull<TextView>(R.id.tv_title)?.let {
            it.text = ContentHelpers.q(item)
        }
        holder.getViewOrNull<TextView>(R.id.tv_desc)?.let {
            it.text = ContentHelpers.o(item)
        }
        val likeView = holder.getViewOrNull<AppCompatImageView>(R.id.iv_like)
        likeView?.let {
            // A missing sound or favorite info shows the unfavorite icon.
            val hasFavorite = item.sound?.favInfo?.hasFavorite ?: false
            it.setImageResource(
                if (hasFavorite) {
                    R.drawable.ic_category_favorite
                } else {
                    R.drawable.ic_category_unfavorite
                }
            )
        }
        // The favorite listener also receives likeView, and both listeners receive this adapter
        // and the item position.
        likeView?.setOnClickListener(ActionClickListener(item, this, itemPosition, likeView, 2))
        holder.itemView.setOnClickListener(EpisodeClickListener(this, item, itemPosition, 3))

        val params = HashMap<String, String>()
        params["module_name"] = ReportModuleType.ITEM.value
        params["sequence"] = itemPosition.toString()
        params["tabId"] = tabId.toString()
        params["from_opt_id"] = fromOptId.orEmpty()
        item.addContentParams(params)
        // A browse event is reported on every bind, so a row rebound after scrolling reports
        // again.
        AnalyticsReporter.reportBrowse("/home/radio_sub_page", params)
    }
}
