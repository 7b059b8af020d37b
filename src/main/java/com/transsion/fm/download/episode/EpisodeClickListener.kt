/*
 * Routes clicks from several list views through one listener, where the type code decides what
 * holder and item must be. Each branch casts these two untyped fields to the types it expects,
 * starts playback or opens a link through PlayNavigator, and then reports an analytics event. The
 * banner and ranking branches first store a full playlist in a static field on AppUtils2, before
 * navigation. Any type value without a branch, such as 5, makes the click do nothing.
 */
package com.transsion.fm.download.episode

import android.view.View
import app.analytics4.AnalyticsReporter
import collection.CollectionUtils
import com.google.android.exoplayer2.util.SlotHolder
import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.bean.RecommendData
import com.transsion.base.common.data.enum_.SubjectType
import com.transsion.base.deps.player.data.SceneCacheData as Playlist
import com.transsion.base.deps.utils.PlayNavigator
import com.transsion.base.deps.utils.ReportModuleType
import com.transsion.base.deps.utils.openLink
import com.transsion.base.deps.utils.toPlaylist
import com.transsion.fm.home.operate.adapter.HorizontalBannerAdapter
import com.transsion.fm.home.operate.data.BannerData
import com.transsion.fm.home.operate.enum_.OperateItemType
import com.transsion.fm.home.operate.provider.BannerListProvider
import com.transsion.fm.home.subpage.discover.ContentClickListener
import com.transsion.fm.home.subpage.online.OnlineFMAdapter
import com.transsion.fm.player.api.SceneParams
import com.transsion.fm.radio.detail.adapter.ColumnsAdapter
import com.transsion.fm.radio.detail.model.ContentItem
import app.common2.AppUtils
import app.utils.AppUtils2
import app.radio.report.RadioDetailReport
import ads.util.AccountHolder
import voice.download.JalvaRelWrapData

/**
 * The holder and item casts are not checked when the listener is built, so a mismatch with type
 * shows up only when onClick runs.
 */
class EpisodeClickListener(
    val holder: Any?,
    val item: Any?,
    val position: Int,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> { // 下载分集点击
                // The list must not be empty, because element 0 is read. Only the first wrapper's
                // bean drives playback, while the tracking call gets the whole list and the
                // position.
                val data = holder as List<JalvaRelWrapData?>
                val adapter = item as DownloadEpisodeAdapter
                val position = position
                val bean = data[0]?.jalvaRelBean
                // Short-TV downloads only report their saved progress and get tracked, then return
                // without calling playAlbum.
                if (bean != null && bean.voiceType == SubjectType.SHORT_TV.value) {
                    PlayNavigator.reportStat(
                        bean.albumId,
                        bean.ep,
                        bean.syvaNixPlayProgress
                    )
                    adapter.trackEpisodeEvent(data, position, true)
                    return
                }
                // A null bean still reaches playAlbum, with both ids set to empty strings.
                val subjectId = bean?.subjectId ?: ""
                val albumId = bean?.albumId ?: ""
                // The adapter's callback must be a SceneParams, or this cast throws.
                val sceneParams = adapter.callback as SceneParams
                PlayNavigator.playAlbum(
                    subjectId,
                    albumId,
                    "download",
                    false,
                    "",
                    sceneParams,
                    bean?.voiceType?.toString()
                )
                adapter.trackEpisodeEvent(data, position, true)
            }

            1 -> {// banner点击
                val bannerList = ArrayList<Playlist>()
                val position = position
                val holder = holder as HorizontalBannerAdapter
                // Null banners and banners whose content does not convert are skipped, so list
                // indices can drift from position. For example, if banner 0 is null, the banner at
                // position 2 sits at index 1.
                for (data in holder.items as List<BannerData?>) {
                    data?.contentInfo?.toPlaylist()?.let { bannerList.add(it) }
                }
                // This is assigned before either navigation path, so every banner click replaces
                // it, even when a deep link is opened instead.
                AppUtils2.operateBannerList = bannerList
                val item = item as BannerData?

                val entity = holder.operateItem
                // A non-empty deep link takes precedence over playing the banner's content.
                if (!item?.deepLink.isNullOrEmpty()) {
                    item?.deepLink?.let { openLink(it, "ops=${item?.ops}") }
                } else {
                    PlayNavigator.playContent(
                        item?.contentInfo,
                        entity.title,
                        "operate",
                        SceneParams("scene_operate_banner", true, true, true, false, true)
                    )
                }

                val param = HashMap<String, String>()
                param["module_name"] = ReportModuleType.ITEM.value
                param["position"] = position.toString()
                param["deepLink"] = item?.deepLink ?: ""
                param["title"] = item?.content ?: ""
                // itemSpacing serves as the tab position, both in tabId and in the home path.
                val tabPosition = holder.itemSpacing
                param["tabId"] = "$tabPosition"
                param["opt_type"] = OperateItemType.BANNER.value
                param["opt_id"] = entity.opId ?: ""
                // Extra report params are added only when the banner item is present.
                if (item != null) {
                    AppUtils2.appendReportParams(item, param)
                }
                AnalyticsReporter.reportClick(
                    AppUtils.buildHomePath(tabPosition),
                    param
                )
            }

            2 -> { // 运营位内容点击
                val position = position
                // Here the roles are swapped compared with the banner branch: holder is the
                // content and item is the provider.
                val data = holder as Content
                val sceneParams =
                    SceneParams(verticalEnabled = true, horizontalEnabled = true, recommendEnabled = true)
                PlayNavigator.playContentFrom(
                    data,
                    null,
                    sceneParams
                )
                val adapter = item as BannerListProvider
                val param = LinkedHashMap<String, String>()
                param["position"] = "$position"
                param["module_name"] = "item"
                // Only one id source is reported, checked in order: deep link, album, sound, then
                // recommend. For example, content with both an album and a sound reports only
                // album_id.
                if (data.deepLinkItem != null) {
                    param["deeplink"] = data.deepLinkItem?.deepLink.orEmpty()
                    param["ops"] = data.deepLinkItem?.ops ?: ""
                } else if (data.album != null) {
                    param["album_id"] = data.album?.albumId.orEmpty()
                    param["ops"] = data.album?.ops ?: ""
                } else if (data.sound != null) {
                    param["subject_id"] = data.sound?.subjectId.orEmpty()
                    param["subject_type"] = data.sound?.subjectType.toString()
                    param["ops"] = data.sound?.ops ?: ""
                } else if (!data.recommend.isNullOrEmpty()) {
                    val recommendDatas =
                        data.recommend ?: return
                    val recommendItem =
                        CollectionUtils.firstOrNull(recommendDatas) as RecommendData? ?: return
                    param["recommend_config"] = recommendItem.recommendConfig
                    // 优先取首个推荐项的单集 ops，否则取其专辑 ops
                    val soundOps = recommendItem.recommendItems?.let {
                        (CollectionUtils.firstOrNull(it) as Content?)?.sound?.ops
                    }
                    // This falls back to the first recommended item's album ops, and ends as an
                    // empty string when neither exists.
                    val ops = soundOps ?: recommendItem.recommendItems?.let {
                        (CollectionUtils.firstOrNull(it) as Content?)?.album?.ops
                    }
                    param["ops"] = ops ?: ""
                }
                // The provider's index picks the home path for this report.
                AppUtils2.appendReportParams(adapter.operateItem, param)
                AnalyticsReporter.reportClick(
                    AppUtils.buildHomePath(adapter.index),
                    param
                )
            }

            3 -> { //在线收听榜单点击
                val playlist = ArrayList<Playlist>()
                // Every ranking row that converts is added to the playlist, and rows that do not
                // convert are left out.
                val list = holder as OnlineFMAdapter
                (list.items as List<Content>).forEach { data: Content ->
                    data.toPlaylist()?.let { playlist.add(it) }
                }
                AppUtils2.radioRankingList = playlist
                val sceneParams =
                    SceneParams("scene_radio_ranking", true, true, true, false, true)
                val position = position
                val contentData = item as Content
                PlayNavigator.playContentFrom(
                    contentData,
                    "radio_ranking",
                    sceneParams
                )

                // The adapter reports the clicked row with its position as an item-module event.
                list.reportItemEvent(contentData, position, ReportModuleType.ITEM.value)
            }

            4 -> {//节目集分集点击
                val item = item as ContentItem
                val position = position
                // holder may be either of two ColumnsAdapter types, and each rebuilds its own play
                // list before the scene event is sent.
                if (holder is app.radio.related.ColumnsAdapter) holder.buildPlayList()
                else (holder as ColumnsAdapter).buildPlayerList()
                PlayNavigator.reportSceneEvent(
                    item.id,
                    null,
                    false,
                    null,
                    null,
                    SceneParams("scene_none", true, true, true, false, true)
                )
                // Fixed labels identify the columns list, and the item's entrance subject id is
                // passed along with the position.
                RadioDetailReport.reportClick(
                    "item",
                    "columns",
                    "COLUMNS",
                    position,
                    item,
                    "1",
                    item.entranceSubjectId
                )
            }

            6 -> {
                // The listener comes from the SlotHolder's c field. When that is null, the click
                // does nothing.
                val listener = (holder as SlotHolder).c as ContentClickListener?
                listener?.invoke(item as Content, position)
            }

        }
    }
}
