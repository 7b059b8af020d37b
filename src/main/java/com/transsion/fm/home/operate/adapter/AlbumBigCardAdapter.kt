/*
 * Binds album banner cards. Each AlbumBannerItem fills a title, a genre and tag subtitle, a
 * blur-hash background, a cover and up to two sound rows, and gets click listeners that carry the
 * item, a sound and the bind position. Built-in items load their cover in a coroutine tracked per
 * holder in coverJobs; other items go through the blur-hash image helper. Binding sends browse
 * events, reportItemClick sends the matching click event, and buildPlayerQueue turns the whole
 * data list into scene cache entries stored in AppUtils2.operateAlbumCardList.
 */
package com.transsion.fm.home.operate.adapter

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import app.analytics4.AnalyticsReporter
import media.ImageHelper
import utils.AppUtils
import app.utils.AppUtils2
import operateparams.addOperateParams
import collection.CollectionUtils
import com.blankj.utilcode.util.CommonUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.deps.player.data.SceneCacheData
import com.transsion.base.image.blurhash.BlurHashDecoder
import com.transsion.fm.home.R
import com.transsion.fm.home.operate.data.AlbumBannerItem
import com.transsion.fm.home.operate.data.AlbumSimpleSound
import com.transsion.fm.home.operate.data.OperateItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import report.HomePathUtils
import adapter.ItemAdapter

class AlbumBigCardAdapter(
    val operateItem: OperateItem,
    val tabId: Int
) : ItemAdapter(R.layout.provider_item_album_big_card, null) {

    /** The cover job last started for each holder; accessed on the main thread only. */
    private val coverJobs = HashMap<BaseViewHolder, Job>()

    override fun convert(holder: BaseViewHolder, item: Any) {
        item as AlbumBannerItem
        // This is read once at bind time and captured by every listener and report below, so it
        // can go stale after moves, or be RecyclerView.NO_POSITION (-1) if the holder is detached.
        val position =  holder.getBindingAdapterPosition()

        holder.setText(R.id.provider_album_big_item_title, item.title)
        // Genres come first, then tags, each followed by a separator, and the last separator is
        // stripped. For example, genres [Rock] and tags [Live] build "Rock · Live · ", which shows
        // as "Rock · Live". With both lists null the subtitle is empty.
        holder.setText(R.id.provider_album_big_item_subtitle,
            SpannableStringBuilder().apply {
                item.genres?.forEach {
                    append(it)
                    append(" · ")
                }
                item.tags?.forEach {
                    append(it)
                    append(" · ")
                }
            }.toString().removeSuffix(" · ")
        )

        val mBacImg: ImageView = holder.getView(R.id.provider_album_big_item_bg)
        BlurHashDecoder.decode(
            item.cover.thumbnail ?: "",
            20,
            20,
            { bitmap -> mBacImg.setImageDrawable(bitmap) }
        )

        val mCoverImg: ImageView = holder.getView(R.id.provider_album_big_item_cover)
        // Cancelling the holder's previous job first keeps at most one cover job per holder. A job
        // started for content this holder showed earlier is stopped before the new one starts.
        coverJobs.remove(holder)?.cancel()
        if (item.builtIn) {
            coverJobs[holder] = CoroutineScope(Dispatchers.IO).launch { loadAlbumCover(item, mCoverImg) }
        } else {
            val imageHelper = ImageHelper.createBlurHashHelper(context)
            imageHelper.url(item.cover.url)
            imageHelper.tag = item.cover.thumbnail ?: ""
            imageHelper.width = CommonUtils.c(90f)
            imageHelper.load(mCoverImg)
        }

        // Only the first two sounds get rows. A null sound list, or a null result from getOrNull,
        // leaves that slot null.
        val soundOne: AlbumSimpleSound? = item.sounds?.let { CollectionUtils.getOrNull(0, it) as AlbumSimpleSound? }
        val soundTwo: AlbumSimpleSound? = item.sounds?.let { CollectionUtils.getOrNull(1, it) as AlbumSimpleSound? }

        val mSoundOne: View = holder.getView<View>(R.id.provider_album_big_item_sound_one)
        // A missing sound makes its row invisible rather than gone, so the card keeps its layout.
        // The last listener argument is 0 here and 1 for the second row.
        soundOne?.apply {
            holder.setText(R.id.provider_album_big_item_one_title, this.title)
            AppUtils.setVisible(mSoundOne)
            mSoundOne.setOnClickListener(AlbumCardClickListener(this@AlbumBigCardAdapter,item, this, position, 0))
        } ?: AppUtils.setInvisible(mSoundOne)

        val mSoundTwo: View = holder.getView<View>(R.id.provider_album_big_item_sound_two)
        soundTwo?.apply {
            holder.setText(R.id.provider_album_big_item_two_title, this.title)
            AppUtils.setVisible(mSoundTwo)
            mSoundTwo.setOnClickListener(AlbumCardClickListener(this@AlbumBigCardAdapter,item, this, position, 1))
        } ?: AppUtils.setInvisible(mSoundTwo)

        // The whole card and the play button both use the first sound, which is null when the
        // album has no sounds.
        holder.itemView.setOnClickListener(AlbumCardClickListener(this, item, position, soundOne))

        AlbumCardClickListener(soundOne, this, item, position).apply {
            holder.getView<View>(R.id.provider_album_big_item_play).setOnClickListener(this)
        }

        // One browse event is sent for each sound in the list, including sounds past the two shown
        // rows. The events are sent again on every rebind of the card.
        item.sounds?.forEach { sound ->
            val map = LinkedHashMap<String, String?>()
            map["position"] = position.toString()
            map["album_id"] = item.albumId
            map["ops"] = item.ops ?: ""
            map["subject_id"] = sound.subjectId
            map["subject_type"] = sound.subjectType.toString()
            this.operateItem.addOperateParams(map)
            AnalyticsReporter.reportBrowse(HomePathUtils.buildHomePath(tabId), map)
        }
    }

    /**
     * Sends one click event with the same keys as the browse events plus module_name. A null sound
     * gives an empty subject_id and subject_type.
     */
    fun reportItemClick(
        pos: Int,
        item: AlbumBannerItem,
        sound: AlbumSimpleSound?,
        module_name: String,
    ) {
        val map = LinkedHashMap<String, String>()
            .apply {
                put("position", pos.toString())
                put("module_name", module_name)
                put("album_id", item.albumId)
                put("ops", item.ops ?: "")
                put("subject_id", sound?.subjectId ?: "")
                put("subject_type", sound?.subjectType?.toString() ?: "")
            }
        this.operateItem.addOperateParams(map)
        AnalyticsReporter.reportClick(HomePathUtils.buildHomePath(tabId), map)
    }

    /**
     * Rebuilds the queue from the whole data list, one SceneCacheData per album in list order,
     * each holding a PlayerSubject for every sound. The result replaces
     * AppUtils2.operateAlbumCardList, and albums without sounds still get an entry with an empty
     * list.
     */
    fun buildPlayerQueue() {
        val sceneMap = ArrayList<SceneCacheData>()
        (data as List<AlbumBannerItem>).forEach { item ->
            val cacheData = SceneCacheData(item.albumId, ArrayList<PlayerSubject>(), true, "")
            sceneMap.add(cacheData)
            item.sounds?.forEach { sound ->
                cacheData.playerSubjects.add(PlayerSubject().also { player ->
                    player.subjectId = sound.subjectId
                    player.title = sound.title
                    player.subjectType = sound.subjectType
                })
            }
        }
        AppUtils2.operateAlbumCardList = sceneMap
    }


}
