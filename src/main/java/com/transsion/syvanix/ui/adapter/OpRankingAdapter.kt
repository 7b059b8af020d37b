package com.transsion.syvanix.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.analytics4.AnalyticsReporter
import app.utils.AppUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.syvanix.R
import com.transsion.syvanix.bean.AppointSubject
import com.transsion.syvanix.bean.OperateItem
import com.transsion.syvanix.ui.widget.SyvaNixOpRankingView

/**
 * The strip of a ranking card: one cell per ranked subject with its cover, rank and title, and a
 * "more" cell in place of the one subject kept beyond [SyvaNixOpRankingView.MAX_COUNT]. A subject
 * tap reports the click and opens the drama; every tap also goes to [listener] with its position.
 */
class OpRankingAdapter(
    private val pageName: String,
    private val tabId: Int,
    private val isHorizontal: Boolean,
    hasSystemTimeTag: Boolean,
) : RecyclerView.Adapter<BaseViewHolder>() {

    private val subjects = ArrayList<AppointSubject>()

    /** The card the strip belongs to; its id goes into the click reports. */
    var item: OperateItem? = null

    var listener: ((Int) -> Unit)? = null

    fun submitList(list: List<AppointSubject>) {
        subjects.clear()
        subjects.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = subjects.size

    override fun getItemViewType(position: Int): Int =
        if (position == SyvaNixOpRankingView.MAX_COUNT) SyvaNixOpRankingView.VIEW_TYPE_MORE else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layout = if (viewType == SyvaNixOpRankingView.VIEW_TYPE_MORE) {
            R.layout.short_tv_op_item_movie_rank_more
        } else {
            R.layout.short_tv_op_item_movie_rank
        }
        return BaseViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            val clicked = holder.bindingAdapterPosition
            if (clicked == RecyclerView.NO_POSITION) return@setOnClickListener
            if (getItemViewType(clicked) != SyvaNixOpRankingView.VIEW_TYPE_MORE) {
                openSubject(subjects[clicked], clicked)
            }
            listener?.invoke(clicked)
        }
        if (getItemViewType(position) == SyvaNixOpRankingView.VIEW_TYPE_MORE) return
        val subject = subjects[position]
        holder.setText(R.id.tv_rank, (position + 1).toString())
        holder.setText(R.id.tv_title, subject.title.orEmpty())
        val cover = holder.getView<ImageView>(R.id.iv_cover)
        Glide.with(cover).load(subject.cover?.url).into(cover)
    }

    private fun openSubject(subject: AppointSubject, position: Int) {
        val params = HashMap<String, String>()
        params["event_type"] = if (isHorizontal) "click_rank_horiz" else "click_rank"
        params["subjectId"] = subject.subjectId.orEmpty()
        params["position"] = position.toString()
        params["tabId"] = tabId.toString()
        params["opId"] = item?.opId.orEmpty()
        AnalyticsReporter.reportClick(pageName, params)
        AppUtils.openShortsDetail(subject)
    }
}
