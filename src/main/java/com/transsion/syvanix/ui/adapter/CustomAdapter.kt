package com.transsion.syvanix.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.analytics4.AnalyticsReporter
import app.utils.AppUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.base.deps.utils.openLink
import com.transsion.fm.radio.viewmodel.CustomListener
import com.transsion.syvanix.R
import com.transsion.syvanix.bean.BannerData
import com.transsion.syvanix.bean.CustomData
import com.transsion.syvanix.bean.OperateItem

/**
 * The strip of a custom operate card: one cell per entry with its image and, when [showOpName],
 * its title; at most [CustomData.showCount] entries when that is set. A tap reports the click and
 * opens the entry (its subject's detail, else its link), then goes to the click listener and
 * [listener]. The views also pass the module's first entry, which the strip does not need.
 */
class CustomAdapter(
    private val pageName: String,
    private val customData: CustomData?,
    firstItem: BannerData?,
    private val showOpName: Boolean,
) : RecyclerView.Adapter<BaseViewHolder>() {

    private val items = ArrayList<BannerData>()

    /** The card the strip belongs to (the short-drama or the short-video module's item). */
    var operateItem: Any? = null

    var listener: CustomListener? = null

    private var onItemClick: ((BannerData) -> Unit)? = null

    fun setOnItemClickListener(onClick: (BannerData) -> Unit) {
        onItemClick = onClick
    }

    fun setItems(list: List<BannerData>) {
        items.clear()
        val showCount = customData?.showCount ?: 0
        items.addAll(if (showCount > 0) list.take(showCount) else list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.short_tv_op_custom_item, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = items[position]
        holder.getViewOrNull<View>(R.id.sub_operation_variable_item_title)?.visibility =
            if (showOpName) View.VISIBLE else View.GONE
        holder.setText(R.id.sub_operation_variable_item_title, item.title ?: item.mainTitle.orEmpty())
        holder.getViewOrNull<ImageView>(R.id.sub_operation_variable_image)?.let { image ->
            Glide.with(image).load(item.image?.url).into(image)
        }
        holder.itemView.setOnClickListener {
            val clicked = holder.bindingAdapterPosition
            if (clicked == RecyclerView.NO_POSITION) return@setOnClickListener
            openItem(items[clicked], clicked)
        }
    }

    private fun openItem(item: BannerData, position: Int) {
        val params = HashMap<String, String?>()
        params["event_type"] = "click_custom"
        params["id"] = item.id.orEmpty()
        params["position"] = position.toString()
        params["opId"] = opId().orEmpty()
        AnalyticsReporter.reportClick(pageName, params)
        val subject = item.subject
        val link = item.linkUrl
        if (subject != null) {
            AppUtils.openShortsDetail(subject)
        } else if (!link.isNullOrEmpty()) {
            openLink(link, "")
        }
        onItemClick?.invoke(item)
        listener?.onItemClick(AnalyticsReporter.lastPageName, item)
    }

    private fun opId(): String? = when (val card = operateItem) {
        is OperateItem -> card.opId
        is com.transsion.syvanix_pugc.bean.OperateItem -> card.opId
        else -> null
    }
}
