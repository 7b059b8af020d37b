/*
 * Binds one RecyclerView list in one of two modes, fixed by the constructor used: downloaded
 * episode groups, one row per group, or discover content mixed with native ad rows. The mode value
 * is checked in every override, and the untyped fields callback, state and extra are cast to match
 * it, so each must hold what its constructor stored. In discover mode, getItemViewType,
 * onCreateDefViewHolder and convert share view type 1 for content rows and 2 for ad rows. Ad rows
 * keep per-position load state and ad ids in maps held by the ad helper. Both modes send show
 * events through AnalyticsReporter, and downloaded mode sends one per subject id.
 */
package com.transsion.fm.download.episode

import app.actions.ActionClickListener
import ads.viewbinding.AdViewIds as NativeAdBinder
import app.analytics4.AnalyticsReporter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cloud.tornetra.sdk.FeedAdState
import com.google.android.exoplayer2.util.SlotHolder
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.ad.view.native_ad.NativeWrapperAdView
import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.enum_.ContentType
import com.transsion.base.common.data.enum_.SubjectType
import com.transsion.base.deps.utils.ContentUtils
import com.transsion.base.deps.utils.addContentParams
import com.transsion.base.deps.utils.ReportModuleType
import com.transsion.fm.ad.AdLoadState
import com.transsion.fm.ad.commonnativeadhelper.CommonMultipleNativeAdHelper
import com.transsion.fm.appplayer.dialog.ContentClickListener
import com.transsion.fm.download.R
import com.transsion.fm.home.R as HomeR
import com.transsion.fm.home.operate.provider.AdLoadResultCallback
import com.transsion.fm.home.subpage.discover.SubDiscoverFragment
import com.transsion.fm.player.api.SceneParams
import com.transsion.syvanix_pugc.ui.adapter.DispatchInvoker
import voice.download.JalvaRelWrapData as DownloadEpisodeItem
import downloadlist.DownloadGroupItem
import app.callback.ExposureTracker as ExposureHelper
import app.glide.GlideLoader as ImageHelper
import kotlin.math.roundToInt
import extensions.setGone as gone
import extensions.setInvisible as invisible
import extensions.setVisible as show

/**
 * Adapter shared by the downloaded episodes list (type 0) and the discover sub page (type 1).
 */
class DownloadEpisodeAdapter : m8.QuickAdapter<Any, BaseViewHolder>, com.chad.library.adapter.base.module.LoadMoreModule {

    /**
     * Set once by the constructor, 1 for discover and 0 for downloaded; every override branches on
     * it before casting callback, state or extra.
     */
    val type: Int

    // Type 0: SceneParams; type 1: exposure helper
    val callback: Any?

    // Type 0: DownloadEpisodeCallback; type 1: native ad helper
    val state: Any?

    // Type 0: reported subject ids; type 1: report parameters
    val extra: Any

    /**
     * Discover mode gives the ad helper the fragment, a lazily created loader and two empty maps
     * that convert keys by adapter position, one for load state and one for ad ids, and stores
     * tabId and fromOptId for the report parameters.
     */
    constructor(
        list: ArrayList<Any>,
        exposureHelper: ExposureHelper?,
        tabId: Int,
        fromOptId: String?,
        fragment: SubDiscoverFragment
    ) : super(HomeR.layout.item_discover_adapter, list) {
        type = 1
        callback = exposureHelper
        val adHelper = FeedAdState()
        adHelper.a = fragment
        // The loader is not created here; that happens on the first access to its value, which is
        // when the first ad row binds.
        adHelper.b = lazy(DispatchInvoker(adHelper, 2))
        adHelper.c = LinkedHashMap<String, AdLoadState>()
        adHelper.d = LinkedHashMap<String, String>()
        state = adHelper
        val reportParams = SlotHolder()
        reportParams.a = tabId
        reportParams.b = fromOptId
        extra = reportParams
    }

    /**
     * Downloaded mode starts with no data, and the set in extra collects subject ids that have
     * already been reported as shown.
     */
    constructor(callback: SceneParams, state: DownloadEpisodeCallback) : super(R.layout.provider_voice_downloaded, null) {
        type = 0
        this.callback = callback
        this.state = state
        extra = LinkedHashSet<String>()
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        when (type) {
            1 -> {
                super.onViewAttachedToWindow(holder)
                val position = holder.bindingAdapterPosition
                val exposureHelper = callback as ExposureHelper?
                if (exposureHelper != null) {
                    // The cast requires the RecyclerView to use a LinearLayoutManager or a
                    // subclass of it.
                    val layoutManager = recyclerView.layoutManager
                    exposureHelper.onItemAttached(layoutManager as LinearLayoutManager, position, false)
                }
            }
            else -> super.onViewAttachedToWindow(holder)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (type) {
            1 -> {
                // A position with no item falls back to the default type. Advertisement content
                // maps to 2 and all other content to 1, and onCreateDefViewHolder picks its
                // layouts from those values.
                val content = data.getOrNull(position) as Content?
                if (content != null) {
                    if (content.contentType == ContentType.ADVERTISE.value) 2 else 1
                } else {
                    super.getItemViewType(position)
                }
            }
            else -> super.getItemViewType(position)
        }
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        when (type) {
            0 -> {
                val group = item as DownloadGroupItem
                val list = group.list ?: mutableListOf()
                // indexOf compares by equality, so the position used for clicks and reports is
                // that of the first equal group, or -1 if the group is not in data.
                val position = data.indexOf(group)

                holder.setVisible(R.id.provider_downloaded_play_icon, true)
                holder.setVisible(R.id.provider_downloaded_album_count, false)

                // The group must hold at least one item; only the first one supplies the cover,
                // title, size and progress.
                val voice = list[0].jalvaRelBean
                val thumbnail = voice.thumbnail
                val coverUrl: String? = voice.coverUrl
                val title: String? = voice.title
                val subjectType: Number? = voice.voiceType

                // Short TV covers use 110 and all other types use 90. The value passes through
                // CommonUtils.c and is written straight into the cover's layout height.
                val coverHeightDp = if (subjectType?.toInt() == SubjectType.SHORT_TV.value) 110f else 90f
                val coverHeightPx = com.blankj.utilcode.util.CommonUtils.c(coverHeightDp)
                val cover = holder.getViewOrNull<ShapeableImageView>(R.id.provider_downloaded_cover)
                if (cover != null) {
                    cover.layoutParams.height = coverHeightPx
                }

                val imageHelper = ImageHelper.from(context)
                imageHelper.width = com.blankj.utilcode.util.CommonUtils.c(68f)
                imageHelper.setUrl(coverUrl)

                imageHelper.tag = thumbnail
                imageHelper.into(holder.getView(R.id.provider_downloaded_cover))

                holder.setText(R.id.provider_downloaded_title, title)

                val descriptionTextView = holder.getView<TextView>(R.id.provider_downloaded_description)
                // If the first item, its bean or its task is missing, the size passed is 0.
                descriptionTextView.text = com.blankj.utilcode.util.CommonUtils.b(1, group.list?.get(0)?.jalvaRelBean?.taskBean?.size ?: 0L)

                // Short TV rows never show listening progress. Other types show it only when both
                // history and total time are positive.
                if (voice.voiceType?.toInt() != SubjectType.SHORT_TV.value) {
                    val progress = holder.getView<TextView>(R.id.provider_downloaded_listen_progress)
                    val historyProgress = list.getOrNull(0)?.historyProgress ?: 0L
                    val totalTime = list.getOrNull(0)?.totalTime ?: 0L

                    if (historyProgress > 0 && totalTime > 0) {
                        progress.show()
                        // Example: history 450 and total 600 give 450 / 600 × 100 = 75. History
                        // 700 and total 600 give 117, which the next line caps at 100.
                        val progressPercent = (historyProgress * 1f / totalTime.coerceAtLeast(1L) * 100).roundToInt()
                        progress.text = context.getString(R.string.download_listened, if (progressPercent > 100) 100 else progressPercent)
                    } else {
                        progress.gone()
                    }
                } else {
                    holder.setGone(R.id.provider_downloaded_listen_progress, true)
                }

                holder.itemView.setOnClickListener(EpisodeClickListener(list, this, position, 0))

                bindEditState(holder, group)
                // Each bind asks for a show event, but trackEpisodeEvent sends it only the first
                // time a subject id is seen.
                trackEpisodeEvent(list, position, isPlay = false)
            }
            else -> {
                val content = item as Content
                val itemViewType = holder.itemViewType
                if (itemViewType != 1) {
                    if (itemViewType == 2) {
                        val adHelper = state as FeedAdState
                        // Ad state and ad ids are keyed by the absolute adapter position as text,
                        // so they stay with the slot, not the content. A different item that later
                        // lands at the same position reuses them.
                        val key = holder.absoluteAdapterPosition.toString()
                        // FeedAdState.i runs with false on every ad bind, and with true only after
                        // an ad has been shown into this holder.
                        FeedAdState.i(holder, false)
                        val adStates = adHelper.c as LinkedHashMap<String, AdLoadState>
                        // A position with no recorded state is treated as IDEL.
                        val adState = adStates[key] ?: AdLoadState.IDEL
                        val fragment = adHelper.a as SubDiscoverFragment
                        val adLoader = adHelper.b as Lazy<CommonMultipleNativeAdHelper>
                        // Dispatch on the load state's position in AdLoadState
                        when (adState.ordinal) {
                            // These states start a request, but only while the fragment has a
                            // context. LOADING is stored before the request so the entry no longer
                            // holds its earlier state while the callback is pending.
                            0, 3 -> {
                                if (fragment.context != null) {
                                    adStates[key] = AdLoadState.LOADING
                                    adLoader.value.loadAd(AdLoadResultCallback(adHelper, key, holder, 1))
                                }
                            }
                            // These states do nothing beyond the FeedAdState.i call above.
                            1, 4, 5 -> Unit
                            2 -> {
                                // The ad is shown only when an id has been recorded for this key;
                                // otherwise the row is left as bound above.
                                val adId = (adHelper.d as LinkedHashMap<String, String>)[key]
                                if (adId != null) {
                                    val adView = holder.getView<NativeWrapperAdView>(HomeR.id.ad_native_view)
                                    // requireContext needs the fragment to be attached at this
                                    // point.
                                    val context = fragment.requireContext()
                                    adLoader.value.showAd(adId, NativeAdBinder(context, 0), adView)
                                    FeedAdState.i(holder, true)
                                }
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                } else {
                    val absolutePosition = holder.absoluteAdapterPosition
                    // A value of -1 means the holder has no adapter position, and then nothing is
                    // bound or reported.
                    if (absolutePosition != -1) {
                        // Position among the non-advertisement items before this one
                        val sequence = data.asSequence()
                            .take(absolutePosition)
                            .count { (it as Content).contentType != ContentType.ADVERTISE.value }
                        // Example for the count above: with data [album, ad, episode, ad, radio]
                        // and the radio at position 4, the count is 2, its zero-based rank among
                        // content rows. That rank is used as the sequence in clicks and reports.
                        val reportParams = extra as SlotHolder

                        val cover = holder.getViewOrNull<ShapeableImageView>(HomeR.id.iv_cover)
                        if (cover != null) {
                            val imageHelper = ImageHelper.from(cover.context)
                            // If ContentHelpers returns no url or tag, an empty string is used
                            // instead.
                            imageHelper.imageUrl = androidx.databinding.ContentHelpers.n(content) ?: ""
                            imageHelper.tag = androidx.databinding.ContentHelpers.m(content) ?: ""
                            imageHelper.into(cover)
                        }

                        holder.getViewOrNull<TextView>(HomeR.id.tv_title)?.text = androidx.databinding.ContentHelpers.q(content)

                        val descView = holder.getViewOrNull<TextView>(HomeR.id.tv_desc)
                        descView?.text = androidx.databinding.ContentHelpers.o(content)

                        val actionView = holder.getViewOrNull<AppCompatImageView>(HomeR.id.iv_action)
                        val episodesView = holder.getViewOrNull<AppCompatTextView>(HomeR.id.tv_episodes)
                        // Albums show their episode count in place of the action icon. Episodes
                        // and radio show an icon chosen from the sound's subject type.
                        if (content.contentType == ContentType.ALBUM.value) {
                            actionView?.gone()
                            episodesView?.show()
                            episodesView?.text = content.album?.soundNum
                        } else if (content.contentType == ContentType.EPISODE.value) {
                            actionView?.show()
                            episodesView?.gone()
                            actionView?.setImageResource(ContentUtils.subjectTypeIcon(content.sound?.subjectType))
                        } else if (content.contentType == ContentType.RADIO.value) {
                            actionView?.show()
                            episodesView?.gone()
                            actionView?.setImageResource(ContentUtils.subjectTypeIcon(content.sound?.subjectType))
                        }

                        val belongView = holder.getViewOrNull<TextView>(HomeR.id.tv_belong_to_album)
                        // An episode that belongs to an album shows that album's title in place of
                        // the description. Every other row shows the description.
                        if (content.contentType == ContentType.EPISODE.value && content.sound?.belongToAlbum != null) {
                            belongView?.show()
                            descView?.gone()
                            belongView?.text = content.sound?.belongToAlbum?.title
                        } else {
                            belongView?.gone()
                            descView?.show()
                        }

                        holder.itemView.setOnClickListener(EpisodeClickListener(reportParams, content, sequence, 6))
                        // The album-title view gets its own listener, separate from the row's.
                        if (belongView != null) {
                            belongView.setOnClickListener(ContentClickListener(reportParams, content, sequence, belongView, 5))
                        }

                        // Discover rows report a show event on every bind, with no de-duplication.
                        // The event carries the tab id, the source id (empty when null) and the
                        // content's own parameters.
                        val params = HashMap<String, String>()
                        params["module_name"] = ReportModuleType.ITEM.value
                        params["sequence"] = sequence.toString()
                        params["tabId"] = reportParams.a.toString()
                        params["from_opt_id"] = (reportParams.b as String?) ?: ""
                        content.addContentParams(params)
                        AnalyticsReporter.reportShow("/home/discover_sub_page", params)
                    }
                }
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: Any, payloads: List<Any>) {
        when (type) {
            0 -> {
                val group = item as DownloadGroupItem
                // After the default payload handling, the edit-mode views are applied again, so a
                // payload-only notify still refreshes the selection state.
                super.convert(holder, group, payloads)
                bindEditState(holder, group)
            }
            else -> super.convert(holder, item, payloads)
        }
    }

    /**
     * These values must match getItemViewType: 1 for content rows and 2 for ad rows. Any other
     * type, in either mode, uses the default holder creation.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (type) {
            1 -> when (viewType) {
                1 -> createBaseViewHolder(parent, HomeR.layout.item_discover_adapter)
                2 -> createBaseViewHolder(parent, HomeR.layout.item_sub_discover_ad_adapter)
                else -> super.onCreateDefViewHolder(parent, viewType)
            }
            else -> super.onCreateDefViewHolder(parent, viewType)
        }
    }

    /**
     * Runs on every bind and gives the click area a new ActionClickListener for this group and
     * checkbox. When checked is set, both views show and the box mirrors expanded. Otherwise the
     * box is gone and the click area is invisible, so it still keeps its space in the layout.
     */
    fun bindEditState(holder: BaseViewHolder, item: DownloadGroupItem) {
        val checkBox = holder.getView<AppCompatCheckBox>(R.id.provider_downloaded_select_checkbox)
        val editClickArea = holder.getView<View>(R.id.provider_downloaded_edit_click_area)
        editClickArea.setOnClickListener(ActionClickListener(checkBox, 2, item, this))

        if (item.checked) {
            checkBox.show()
            checkBox.isChecked = item.expanded
            editClickArea.show()
        } else {
            checkBox.gone()
            editClickArea.invisible()
        }
    }

    /**
     * Builds the parameters from the group's first item, using empty strings, or "null" for the
     * type, when fields are missing. A play call reports a click every time. Otherwise a show is
     * sent only if the subject id is not yet in extra, and items without an id share the empty
     * key.
     */
    fun trackEpisodeEvent(list: List<DownloadEpisodeItem?>, position: Int, isPlay: Boolean) {
        val params = mapOf(
            "subject_id" to (list.getOrNull(0)?.jalvaRelBean?.subjectId ?: ""),
            "subject_type" to (list.getOrNull(0)?.jalvaRelBean?.voiceType?.toString() ?: "null"),
            "ops" to (list.getOrNull(0)?.jalvaRelBean?.ops ?: ""),
            "position" to position.toString(),
            "module_name" to "item"
        )

        if (isPlay) {
            AnalyticsReporter.reportClick("/download/episodes", params)
            return
        }

        // This cast is valid only in downloaded mode, where extra holds the id set.
        val reportedIds = extra as LinkedHashSet<String>
        val subjectId = list.getOrNull(0)?.jalvaRelBean?.subjectId ?: ""
        if (!reportedIds.contains(subjectId)) {
            AnalyticsReporter.reportShow("/download/episodes", params)
            reportedIds.add(list.getOrNull(0)?.jalvaRelBean?.subjectId ?: "")
        }
    }
}
