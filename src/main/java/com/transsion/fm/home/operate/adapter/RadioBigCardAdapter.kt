/*
 * Shows radio contents as square cards in a carousel that scrolls as if endless: the count is
 * Int.MAX_VALUE and each position is wrapped onto items with a modulo. Each bind loads the cover,
 * either in an IO-dispatcher coroutine for built-in sounds (tracked per holder in coverJobs and
 * cancelled on rebind) or from the cover URL. It then reports a browse event keyed by the wrapped
 * index. Tapping a card plays its content through PlayNavigator and reports a click with the same
 * parameters.
 */
package com.transsion.fm.home.operate.adapter

import app.analytics4.AnalyticsReporter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.transsion.base.common.data.bean.Content
import com.transsion.base.deps.utils.PlayNavigator
import com.transsion.base.deps.utils.addSubjectParams
import com.transsion.fm.player.api.SceneParams
import com.transsion.fm.home.R
import com.transsion.fm.home.operate.data.OperateItem
import app.glide.GlideLoader as ImageHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import report.fillOperateItemParams as appendAlgorithmInfo
import apputils.AppUtils

/**
 * An instance of [RecyclerView.Adapter] for 'Radio' items in a single line
 */
class RadioBigCardAdapter(
    private val items: List<Content>,
    private val imageWidth: Int,
    private val operateItem: OperateItem?,
    private val tabId: Int
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The cover job last started for each holder; accessed on the main thread only. */
    private val coverJobs = HashMap<RecyclerView.ViewHolder, Job>()

    override fun getItemCount(): Int = Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Width and height are both imageWidth, which makes every card square.
        return LayoutInflater.from(parent.context).inflate(R.layout.provider_item_big_card_radio, parent, false).apply {
            layoutParams.width = imageWidth
            layoutParams.height = imageWidth
        }.let {
            RadioBigCardViewHolder(it)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This is the only holder type onCreateViewHolder creates.
        holder as RadioBigCardViewHolder
        // The list must not be empty; with 4 radios, position 10 gives 10 % 4 = 2, the third item.
        val index = position % items.size
        val item = items[index]

        val sound = item.sound
        // The holder's earlier cover job is cancelled before a new cover is chosen.
        coverJobs.remove(holder)?.cancel()
        if (sound != null && sound.builtIn) {
            coverJobs[holder] = CoroutineScope(Dispatchers.IO).launch {
                loadRadioCover(sound, holder)
            }
        } else {
            ImageHelper.with(holder.image.context)
                .setImageUrl(item.sound?.cover?.url)
                .setWidth(imageWidth)
                .load2(holder.image);
        }

        // The listener captures the wrapped index, so the click reports and plays the same item
        // that was bound.
        holder.itemView.setOnClickListener { onItemClick(index) }
        val contentInfo = items[index].sound
        // Entries are kept in insertion order: position first, then algorithm and subject
        // parameters, the same order that onItemClick builds.
        val params = LinkedHashMap<String, String>()
        params["position"] = index.toString()
        operateItem?.run { appendAlgorithmInfo(this, params) }
        contentInfo?.addSubjectParams(params)
        AnalyticsReporter.reportBrowse(AppUtils.buildHomePath(tabId), params)
    }

    /** A card plays its radio; the click is reported with the card's (wrapped) position. */
    private fun onItemClick(index: Int) {
        val content = items[index]
        // Playback enables vertical, horizontal and recommended scenes for the chosen content.
        PlayNavigator.playContentFrom(
            content, null, SceneParams(verticalEnabled = true, horizontalEnabled = true, recommendEnabled = true)
        )
        val params = LinkedHashMap<String, String>()
        params["position"] = index.toString()
        operateItem?.run { appendAlgorithmInfo(this, params) }
        content.sound?.addSubjectParams(params)
        AnalyticsReporter.reportClick(AppUtils.buildHomePath(tabId), params)
    }

}
