/*
 * Keeps the banner's text overlay and click targets in step with the page ViewPager2 shows. Each
 * selection restarts the auto-scroll delay and maps the pager position onto the data list. It
 * fills the title, description, album line and button by whether the entry has a deep link and by
 * its content type. It rebinds the three click listeners with modes 0, 1 and 2, and reports an
 * exposure only once per content id through holder.pendingSet.
 */
package com.transsion.fm.home.operate.provider

import app.analytics4.AnalyticsReporter
import androidx.databinding.ContentHelpers
import androidx.viewpager2.widget.ViewPager2
import com.transsion.base.common.data.bean.BelongToAlbum
import com.transsion.base.common.data.enum_.ContentType
import com.transsion.fm.home.R
import com.transsion.fm.home.operate.data.BannerData
import com.transsion.fm.home.operate.data.OperateItem
import app.utils.AppUtils2.appendReportParams
import report.HomePathUtils as PathUtils
import utils.AppUtils

/**
 * 描述：广告-轮播-滑动
 */
class BannerPageChangeListener(val holder: BannerProvider,val items :List<BannerData>, val item: OperateItem) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        holder.handler?.apply {
            // Removing before posting leaves a single pending autoScrollTask, so a manual swipe
            // restarts the full interval instead of stacking timers.
            removeCallbacks(holder.autoScrollTask)
            postDelayed(holder.autoScrollTask, holder.intervalMillis)
        }
        holder.currentPosition = position
        // The modulo maps any pager position onto the data: position 7 with 3 entries shows entry
        // 1. items must not be empty.
        val index = position % items.size
        holder.circleIndicator.onPageSelected(index)
        val bannerItem =  item.banner?.items?.get(index)
        //如果有DeepLink那么description显示为主题
        holder.tvBannerDesc.text = if (!bannerItem?.deepLink.isNullOrEmpty())
            bannerItem?.content
        else
            ContentHelpers.o(bannerItem?.contentInfo)
        holder.tvBannerTitle.text = if (!bannerItem?.deepLink.isNullOrEmpty())
            bannerItem?.content
        else
            ContentHelpers.q(bannerItem?.contentInfo)
        //关联专辑
        val belongToAlbum = bannerItem?.contentInfo?.sound?.belongToAlbum
        val albumId = belongToAlbum?.albumId
        val hasAlbum = !albumId.isNullOrEmpty()
        val title = albumLineTitle(
            belongToAlbum,
            bannerItem?.contentInfo?.sound?.title
        )
        //有名称进行显示
        if (bannerItem?.contentInfo?.contentType == ContentType.EPISODE.value && hasAlbum) {
            AppUtils.setVisible(holder.tvBelongToAlbum)
            AppUtils.setGone(holder.tvBannerDesc)
            holder.tvBelongToAlbum.text = title.ifEmpty {
                bannerItem?.contentInfo?.sound?.belongToAlbum?.description ?: ""
            }
        } else {
            // Deep-link entries hide both lines, because their content is already shown as the
            // title.
            if (!bannerItem?.deepLink.isNullOrBlank()) {
                AppUtils.setGone(holder.tvBelongToAlbum)
                AppUtils.setGone(holder.tvBannerDesc)
            } else {
                AppUtils.setGone(holder.tvBelongToAlbum)
                AppUtils.setVisible(holder.tvBannerDesc)
            }

        }
        //根据类型设置按钮文案
        when {
            // Order matters here: an episode or radio entry gets the play label even when it also
            // has a deep link.
            bannerItem?.contentInfo?.contentType == ContentType.EPISODE.value || bannerItem?.contentInfo?.contentType == ContentType.RADIO.value -> {
                //如果是Episode则 play now
                holder.tvBannerButton.text = holder.context.getString(R.string.fm_str_play)
            }
            !bannerItem?.deepLink.isNullOrBlank() -> {
                holder.tvBannerButton.text = holder.context.getString(R.string.fm_str_go)
            }
            else -> {
                // Advertise entries without a deep link take their title, description and button
                // text from adInfo, which overrides the texts set above, and all three views are
                // forced visible.
                if (bannerItem?.contentInfo?.contentType == ContentType.ADVERTISE.value) {
                    holder.tvBannerTitle.text = bannerItem?.adInfo?.title
                    holder.tvBannerDesc.text = bannerItem?.adInfo?.description
                    holder.tvBannerButton.text = bannerItem?.adInfo?.callActionTitle
                    AppUtils.setVisible(holder.tvBannerTitle)
                    AppUtils.setVisible(holder.tvBannerDesc)
                    AppUtils.setVisible(holder.tvBannerButton)
                } else {
                    holder.tvBannerButton.text = holder.context.getString(R.string.fm_str_view)
                }

            }
        }
        // Listeners are bound again on every selection so that clicks act on the entry now shown.
        holder.tvBannerButton.setOnClickListener(
            BannerClickListener(
                bannerItem,
                holder,
                item,
                index
            )
        )
        holder.tvBelongToAlbum.setOnClickListener(
            BannerClickListener(
                item,
                holder,
                bannerItem,
                index,
                1
            )
        )
        holder.clBannerInfo.setOnClickListener(
            BannerClickListener(
                item,
                holder,
                bannerItem,
                index,
                2
            )
        )
        //统计 曝光--轮播广告
        val bannerContentId =
            if (!bannerItem?.deepLink.isNullOrEmpty())
                // The exposure key is the subject id for deep-link entries; otherwise it is the
                // value ContentHelpers.p derives from contentInfo.
                bannerItem?.subjectId
            else
                ContentHelpers.p(bannerItem?.contentInfo)
        // pendingSet.add returns false for an id already in the set, so each content id is
        // reported at most once while it stays there, even when the pager cycles back to it.
        if (!bannerContentId.isNullOrEmpty() && holder.pendingSet.add(bannerContentId)) {
            val bundle =  hashMapOf<String,String>()
            bundle["position"] = "$index"
            bundle["tabId"] = holder.tabId.toString()
            bannerItem?.let { item -> appendReportParams(item, bundle) }
            appendReportParams(item, bundle)


            AnalyticsReporter.reportExposure(
                PathUtils.buildHomePath(holder.tabId), bundle
            )
        }
    }
}

/** The album line of an episode banner: the album's title, else the episode's own; empty when neither is known. */
private fun albumLineTitle(album: BelongToAlbum?, soundTitle: String?): String =
    album?.title?.takeIf { it.isNotEmpty() } ?: soundTitle ?: ""
