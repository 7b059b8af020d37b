/*
 * Binds one banner entry of an operate module. It fills the title and subtitle and wires the
 * click. It then chooses a layout: a cover over a blurred background when the entry has no deep
 * link, or a full background image when it does. Each image load either goes through an
 * ImageHelper blur-hash request or runs as a coroutine whose Job is kept in the item view's tag,
 * so the next bind of the same recycled view can cancel it first. operateItem and index are fixed
 * per adapter and only feed the analytics parameters and the report path.
 */
package com.transsion.fm.home.operate.provider

import app.analytics4.AnalyticsReporter
import android.widget.ImageView
import androidx.databinding.ContentHelpers
import apputils.AppUtils
import baseadapter.ItemAdapter
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.enum_.ContentType
import com.transsion.base.image.blurhash.BlurHashDecoder
import com.transsion.base.image.blurhash.CallbackDispatcher
import com.transsion.baseui.resource.R as BaseUiR
import com.transsion.fm.download.episode.EpisodeClickListener
import com.transsion.fm.home.R
import com.transsion.fm.home.operate.OperateTabFragment
import com.transsion.fm.home.operate.data.OperateItem
import media.ImageHelper
import app.image.ImageConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import operateparams.addOperateParams
import extensions.setInvisible
import extensions.setVisible

class BannerListProvider(
    val operateItem: OperateItem,
    val index: Int
) : ItemAdapter(R.layout.provider_item_banner_list, null) {

    /**
     * Runs on every bind, including rebinds of recycled views, so each view it touches is set in
     * both branches and a browse report goes out each time.
     */
    override fun convert(holder: BaseViewHolder, item: Any) {
        // item must be a Content; anything else throws ClassCastException here.
        val data = item as Content
        val isRecommend = data.contentType == ContentType.RECOMMEND_CONTENT.value

        // Recommend entries show two lines; other entries leave the title empty and move the
        // ContentHelpers.q text into the subtitle slot.
        if (isRecommend) {
            holder.setText(R.id.provider_banner_list_item_title, ContentHelpers.q(data))
            holder.setText(R.id.provider_banner_list_item_play_subtitle, ContentHelpers.o(data))
        } else {
            holder.setText(R.id.provider_banner_list_item_title, "")
            holder.setText(R.id.provider_banner_list_item_play_subtitle, ContentHelpers.q(data))
        }

        val bgView = holder.getView<ImageView>(R.id.provider_banner_list_item_bg)
        val coverView = holder.getView<ShapeableImageView>(R.id.provider_banner_list_item_cover)
        val playView = holder.getView<ImageView>(R.id.provider_banner_list_item_play)

        (holder.itemView.getTag(R.id.provider_banner_list_item_bg) as? Job)?.cancel()
        // The Job cancelled just above is the one a previous bind of this recycled view stored
        // under the bg id; without that cancel, a stale load could finish after this bind and
        // overwrite its images. An absent or empty deep link selects the cover layout.
        if (data.deepLinkItem?.deepLink.isNullOrEmpty()) {
            // Cleared first so the previous entry's background does not show while the 20x20 blur
            // hash decodes.
            bgView.setImageDrawable(null)
            BlurHashDecoder.decode(ContentHelpers.m(data) ?: "", 20, 20, CallbackDispatcher(3, this, bgView))
            coverView.setVisible()
            // Only an explicit true takes the coroutine path; false and null both fall through to
            // the ImageHelper request.
            if (ContentHelpers.l(data) == true) {
                // A fresh scope on Dispatchers.Default per bind; the Job saved in the tag is how a
                // later bind stops it.
                val job = CoroutineScope(Dispatchers.Default).launch {
                    loadBannerCover(
                        item = data,
                        adapter = this@BannerListProvider,
                        cover = coverView
                    )
                }
                holder.itemView.setTag(R.id.provider_banner_list_item_bg, job)
            } else {
                ImageConfig.halfScreenWidth // 显式触发类加载
                val request = ImageHelper.createBlurHashHelper(coverView.context)
                request.imageUrl = ContentHelpers.n(data) ?: ""
                request.blurHash = ContentHelpers.m(data) ?: ""
                // 78dp is the request width for the small cover, against 130dp for the full
                // background in the deep-link branch.
                request.width = SizeUtils.dp2px(78f)
                request.load(coverView)
            }
            playView.setImageResource(BaseUiR.drawable.ic_play_home)
        } else {
            if (ContentHelpers.l(data) == true) {
                val job = CoroutineScope(Dispatchers.Default).launch {
                    loadBannerBackground(
                        item = data,
                        adapter = this@BannerListProvider,
                        backgroundView = bgView
                    )
                }
                holder.itemView.setTag(R.id.provider_banner_list_item_bg, job)
            } else {
                ImageConfig.halfScreenWidth // 显式触发类加载
                val request = ImageHelper.createBlurHashHelper(bgView.context)
                request.imageUrl = ContentHelpers.n(data) ?: ""
                request.blurHash = ContentHelpers.m(data) ?: ""
                request.width = SizeUtils.dp2px(130f)
                request.load(bgView)
            }
            coverView.setInvisible()
            playView.setImageResource(R.drawable.ic_home_play_deeplink)
        }
        // Captured once at bind time and shared by the click listener and the position parameter;
        // it can be RecyclerView.NO_POSITION (-1) when the holder has no adapter position.
        val adapterPosition = holder.bindingAdapterPosition
        holder.itemView.setOnClickListener(EpisodeClickListener(data, this, adapterPosition, 2))
        val params = mutableMapOf<String, String?>()
        params["position"] = adapterPosition.toString()
        // Only one source fills the ids and ops, in the order deep link, album, sound, recommend.
        // This test is deepLinkItem != null rather than an empty deep link, so an entry whose
        // deepLinkItem has an empty deepLink gets the cover layout above yet still reports
        // deeplink as an empty string.
        if (data.deepLinkItem != null) {
            params["deeplink"] = data.deepLinkItem?.deepLink ?: ""
            params["ops"] = data.deepLinkItem?.ops ?: ""
        } else if (data.album != null) {
            params["album_id"] = data.album?.albumId ?: ""
            params["ops"] = data.album?.ops ?: ""
        } else if (data.sound != null) {
            params["subject_id"] = data.sound?.subjectId ?: ""
            params["subject_type"] = data.sound?.subjectType.toString()
            params["ops"] = data.sound?.ops ?: ""
        } else {
            val recommends = data.recommend
            if (!recommends.isNullOrEmpty()) {
                // A null first element returns from convert here, before the browse report is
                // sent.
                val recommend = recommends.firstOrNull() ?: return
                params["recommend_config"] = recommend.recommendConfig
                val ops = recommend.recommendItems
                    ?.firstOrNull()
                    ?.sound
                    ?.ops
                // ops comes from the first recommend item's sound, then from its album, then falls
                // back to an empty string; for example, a first item with only an album reports
                // that album's ops.
                if (ops != null) {
                    params["ops"] = ops
                } else {
                    val ops = recommend.recommendItems
                        ?.firstOrNull()
                        ?.album
                        ?.ops
                    params["ops"] = ops ?: ""
                }
            }
        }
        operateItem.addOperateParams(params)
        AnalyticsReporter.lastPageName // 显式触发类加载
        OperateTabFragment.Companion // 显式触发类加载
        // The report runs on every bind, so an entry scrolled back into view is reported again.
        val path = AppUtils.buildHomePath(index)
        AnalyticsReporter.reportBrowse(path, params)
    }
}
