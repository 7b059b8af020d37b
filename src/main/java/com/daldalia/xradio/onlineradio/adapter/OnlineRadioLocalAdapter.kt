/*
 * Turns a response holding local and global radio stream lists into one flat list of section-title
 * rows and station rows for a multi-type RecyclerView adapter, and binds each row.
 * setLocalResponse replaces the list and addLocalResponse appends a page, and both go through
 * buildItems. buildItems emits each section title at most once, tracked by hasLocalTitle,
 * hasGlobeTitle and titleCount. These survive across calls until resetState clears them, so a
 * fresh load without resetState gets no titles. convert dispatches on item type to the title
 * binder or the station binder, which also draws the playing highlight.
 */
package com.daldalia.xradio.onlineradio.adapter

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daldalia.xradio.R
import com.daldalia.xradio.area.AreaDataTool
import com.daldalia.xradio.onlineradio.bean.OnlineRadioResponseLocalBean
import com.daldalia.xradio.onlineradio.bean.OnlineRadioTitleBean
import com.daldalia.xradio.onlineradio.bean.OnlineRadioTotalBean
import com.daldalia.xradio.play.PlayManager
import com.daldalia.xradio.utils.ImageLoader
import com.transsion.bean.LiveStreamInfo
import unnamed.DeviceUtils
import unnamed.PlaylistManager

class OnlineRadioLocalAdapter :
    BaseMultiItemQuickAdapter<OnlineRadioTotalBean, BaseViewHolder>(null),
    LoadMoreModule {
    /**
     * Fetched lazily on first use; buildItems uses it to find which stream in a page is in the
     * current playlist.
     */
    private val mDataManager: PlaylistManager by lazy { PlaylistManager.getInstance() }
    /**
     * Created lazily with the adapter's context, which is first needed in buildItems or
     * bindContentItem.
     */
    private val mPlayManager: PlayManager by lazy {
        PlayManager.getInstance(
            context
        )
    }

    /**
     * Counts title rows added since the last resetState. Each flag below gates one increment, so
     * it stays at 0, 1 or 2.
     */
    private var titleCount = 0
    /**
     * Stops later pages from addLocalResponse from repeating the local header.
     */
    private var hasLocalTitle = false
    private var hasGlobeTitle = false

    /**
     * Maps OnlineItemType values to their layouts and registers the play button as a child click
     * view, so taps on it go to the child click listener.
     */
    init {
        addItemType(OnlineItemType.TITLE.type, R.layout.item_online_radio_title_layout)
        addItemType(OnlineItemType.CONTENT.type, R.layout.item_online_radio_local_layout)
        addChildClickViewIds(R.id.iv_play_status)
    }

    /**
     * With 2 titles and 20 rows in data, this gives 18 stations. It is only right while titleCount
     * matches the titles actually in data.
     */
    fun getContentCount(): Int {
        return data.size - titleCount
    }

    /**
     * Replaces every row. If the title flags are still set from an earlier load, the new list has
     * no headers, so call resetState first for a full reload.
     */
    fun setLocalResponse(responseLocalBean: OnlineRadioResponseLocalBean) {
        setList(buildItems(responseLocalBean))
    }

    /**
     * A header is appended here only if its section had none yet, e.g. when the first page held
     * only local stations and this page brings the first global ones.
     */
    fun addLocalResponse(responseLocalBean: OnlineRadioResponseLocalBean) {
        addData(buildItems(responseLocalBean))
    }

    fun resetState() {
        hasLocalTitle = false
        hasGlobeTitle = false
        titleCount = 0
    }

    /**
     * Builds the local section and then the global section, each as an optional title followed by
     * one CONTENT row per stream. A null or empty list adds nothing and leaves its flag unchanged.
     * It updates the flags and titleCount as a side effect, so its result must end up in data or
     * getContentCount drifts.
     */
    private fun buildItems(responseBean: OnlineRadioResponseLocalBean): List<OnlineRadioTotalBean> {
        val totalTotalBean: MutableList<OnlineRadioTotalBean> = ArrayList()
        val localRadio = responseBean.localRadio
        if (localRadio != null && localRadio.isNotEmpty()) {
            if (!hasLocalTitle) {
                // The area name becomes the country name, which bindTitleItem shows in
                // parentheses.
                val title = OnlineRadioTitleBean(
                    context.getString(R.string.local_popular),
                    AreaDataTool.areaName
                )
                totalTotalBean.add(
                    OnlineRadioTotalBean(
                        OnlineItemType.TITLE,
                        title
                    )
                )
                hasLocalTitle = true
                titleCount++
            }
            // -1 means no stream here matches the current playlist. Only the matched entry's
            // isPlaying is rewritten, directly on the stream object, and the other entries keep
            // their existing flag.
            val index = mDataManager.findPlayingIndex(mDataManager.currentPlaylist, localRadio)
            if (index != -1) {
                localRadio[index].isPlaying = mPlayManager.isCurrentPlaying(localRadio[index])
            }
            for (bean in localRadio) {
                totalTotalBean.add(
                    OnlineRadioTotalBean(
                        OnlineItemType.CONTENT,
                        bean
                    )
                )
            }
        }

        // globe radio
        val globeRadio = responseBean.globeRadio
        if (globeRadio != null && globeRadio.isNotEmpty()) {
            if (!hasGlobeTitle) {
                // A null country name makes bindTitleItem hide tv_country_name for this header.
                val title = OnlineRadioTitleBean(context.getString(R.string.global_popular), null)
                totalTotalBean.add(
                    OnlineRadioTotalBean(
                        OnlineItemType.TITLE,
                        title
                    )
                )
                hasGlobeTitle = true
                titleCount++
            }
            val index = mDataManager.findPlayingIndex(mDataManager.currentPlaylist, globeRadio)
            if (index != -1) {
                globeRadio[index].isPlaying = mPlayManager.isCurrentPlaying(globeRadio[index])
            }
            for (bean in globeRadio) {
                totalTotalBean.add(
                    OnlineRadioTotalBean(
                        OnlineItemType.CONTENT,
                        bean
                    )
                )
            }
        }
        return totalTotalBean
    }


    /**
     * Item types other than TITLE and CONTENT are left unbound.
     */
    override fun convert(holder: BaseViewHolder, item: OnlineRadioTotalBean) {
        val itemType = item.itemType
        when (itemType) {
            OnlineItemType.TITLE.type -> {
                bindTitleItem(holder, item.itemTitle)
            }

            OnlineItemType.CONTENT.type -> {
                bindContentItem(holder, item.itemData)
            }
        }
    }

    /**
     * A null title bean leaves the recycled view as it was.
     */
    private fun bindTitleItem(holder: BaseViewHolder, itemTitle: OnlineRadioTitleBean?) {
        if (itemTitle != null) {
            holder.setText(R.id.tv_radio_title, itemTitle.title)
            val countryName = itemTitle.countryName
            // Both cases set visibility explicitly because holders are recycled, so a view last
            // used for the local header would otherwise keep showing its country name.
            if (countryName != null) {
                holder.getView<TextView>(R.id.tv_country_name).visibility = View.VISIBLE
                holder.setText(R.id.tv_country_name, "($countryName)")
            }
            if (countryName == null) {
                holder.getView<TextView>(R.id.tv_country_name).visibility = View.GONE
            }
        }
    }

    /**
     * A null stream leaves the recycled view unchanged.
     */
    private fun bindContentItem(holder: BaseViewHolder, itemData: LiveStreamInfo?) {
        if (itemData != null) {
            DeviceUtils.setTitleTag(holder.itemView, itemData.title)
            // The id is narrowed to Int with toInt before tagging.
            DeviceUtils.setIdTag(holder.itemView, itemData.id.toInt())
            DeviceUtils.setTypeTag(holder.itemView, -5)
            holder.setText(R.id.tv_title, itemData.title)
            ImageLoader.loadImage(
                context,
                holder.getView(R.id.iv_cover),
                itemData.resourceImgUrl
            )
            // Only the first four tag positions are read, and blank titles are skipped but still
            // use up a position. For example, tags [A, "", B, C, D] give "A | B | C ", because D
            // sits at index 4. The trailing space is always added, even when no title was kept.
            val tagsList = itemData.tags
            if (tagsList != null) {
                val tagsText = SpannableStringBuilder()
                for (i in tagsList.indices) {
                    if (i >= 4) {
                        break
                    }
                    val tag = tagsList[i]
                    val title = tag.title
                    if (title.isNullOrEmpty()) {
                        continue
                    }
                    if (tagsText.isNotEmpty()) {
                        tagsText.append(" | ")
                    }
                    tagsText.append(tag.title)
                }
                tagsText.append(" ")
                holder.setText(R.id.tv_tags, tagsText)
            } else {
                // Cleared explicitly so a recycled row does not keep the previous station's tags.
                holder.setText(R.id.tv_tags, "")
            }
            val ivPlayStatus = holder.getView<ImageView>(R.id.iv_play_status)
            val itemPlaying = itemData.isPlaying
            // A row is highlighted only when it is flagged and the player is playing or paused, so
            // a stale isPlaying flag with a stopped player draws as idle. The highlight hides the
            // play count.
            if (itemPlaying && (mPlayManager.isPlaying || mPlayManager.isPaused)) {
                holder.getView<View>(R.id.black_view).visibility = View.VISIBLE
                holder.getView<View>(R.id.ll_play_count).visibility = View.GONE
                ivPlayStatus.setImageResource(R.drawable.ic_status_play_orange_1)
                holder.getView<TextView>(R.id.tv_title)
                    .setTextColor(context.getColor(R.color.c_FF9800))
                holder.getView<TextView>(R.id.tv_tags)
                    .setTextColor(context.getColor(R.color.c_FF9800))
            } else {
                holder.getView<View>(R.id.black_view).visibility = View.GONE
                ivPlayStatus.setImageResource(R.drawable.ic_status_stop_1)
                val playCount = itemData.playCount
                // The play count is shown only when positive and formatted by
                // DeviceUtils.formatCount.
                if (playCount > 0L) {
                    holder.getView<View>(R.id.ll_play_count).visibility = View.VISIBLE
                    holder.setText(R.id.tv_play_count, DeviceUtils.formatCount(playCount))
                } else {
                    holder.getView<View>(R.id.ll_play_count).visibility = View.GONE
                }
                // Colors are reset on every bind because a recycled view may still carry the
                // orange highlight.
                holder.getView<TextView>(R.id.tv_title)
                    .setTextColor(context.getColor(R.color.os_text_primary_color))
                holder.getView<TextView>(R.id.tv_tags)
                    .setTextColor(context.getColor(R.color.os_text_tertiary_color))
            }
        }
    }

    companion object
}
