/*
 * Binds Content cells for operated sections in one of two modes chosen by the constructor. Mode 1
 * uses the favorite layout with a square cover, a title and a play icon. Mode 0 uses the
 * content-list layout and also switches the badges and the cover shape by content type. Both modes
 * size cells from itemWidth and itemHeight, find the reported position with
 * OperateOpsUtils.indexOfIdentity over data, and send one browse event per bind. Mode 0 tracks
 * cover jobs per view in coverJobs, so a recycled view cancels the job of its old content.
 */
package com.transsion.fm.home.operate.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics4.AnalyticsReporter
import media.ImageHelper
import utils.AppUtils
import operateparams.addOperateParams
import com.blankj.utilcode.util.CommonUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cloud.tornetra.sdk.SdkHelpers
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.enum_.ContentType
import com.transsion.base.deps.utils.addContentParams
import com.transsion.base.deps.utils.getPlayHomeIcon
import com.transsion.fm.home.R
import com.transsion.fm.home.operate.data.OperateItem
import com.google.android.material.shape.RelativeCornerSize as CornerSizeHalf
import shape.ShapeBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.WeakHashMap
import adapter.ItemAdapter
import app.operate.ops.OperateOpsUtils
import report.HomePathUtils

/**
 * 运营内容，包含专辑、单集、电台，mode等于1时表示运营排行榜
 */
class OperateContentAdapter : ItemAdapter {

    /**
     * Set to 1 by the constructor without a list and to 0 by the list constructor. Any value other
     * than 1 takes the list branch in convert.
     */
    val mode: Int
    val itemWidth: Int
    val itemHeight: Int
    val operateItem: OperateItem?
    val tabId: Int

    /**
     * Cover decoding job per cover view, so a reused view drops the job of its previous content.
     */
    private val coverJobs = WeakHashMap<View, Job>()

    constructor(operateItem: OperateItem?, tabId: Int) : super(R.layout.item_main_operation_favorite, null) {
        mode = 1
        this.operateItem = operateItem
        this.tabId = tabId
        // Cells are square: a third of what remains after subtracting 106 from
        // CommonUtils.z(CommonUtils.n()), passed through CommonUtils.c. A value of 360 there gives
        // (360 - 106) / 3 ≈ 84.7 before that call.
        itemWidth = CommonUtils.c((CommonUtils.z(CommonUtils.n()) - 106) * 1f / 3)
        itemHeight = itemWidth
    }

    constructor(list: ArrayList<Any>?, operateItem: OperateItem?, tabId: Int, isType6: Boolean) : super(
        R.layout.provider_item_content_list,
        list
    ) {
        mode = 0
        this.operateItem = operateItem

        this.tabId = tabId
        // The subtracted margin is 52 when isType6 is set and 82 otherwise, so type 6 cells are
        // wider. Starting from 360, that gives 102.7 against 92.7 before CommonUtils.c.
        itemWidth = CommonUtils.c((CommonUtils.z(CommonUtils.n()) - if (isType6) 52 else 82) * 1f / 3)
        itemHeight = itemWidth
    }

    override fun convert(helper: BaseViewHolder, bean: Any) {
        val operateItem = operateItem
        val tabId = tabId
        when (mode) {
            1 -> {
                bean as Content
                // The reported position is the item's index in data as found by
                // OperateOpsUtils.indexOfIdentity, not the holder's adapter position.
                val itemPosition = OperateOpsUtils.indexOfIdentity(
                    data, bean
                )
                // Missing views are skipped, so a layout can lack the cover, title or icon without
                // failing the bind.
                helper.getViewOrNull<ShapeableImageView>(R.id.iv_cover).apply {
                    if (this == null) return@apply
                    layoutParams.width = itemWidth
                    layoutParams.height = itemHeight
                    val imageHelper = ImageHelper.createBlurHashHelper(context)
                    imageHelper.imageUrl = androidx.databinding.ContentHelpers.n(bean) ?: ""
                    imageHelper.width = itemWidth
                    imageHelper.height = itemHeight
                    imageHelper.rounded = true
                    imageHelper.tag = androidx.databinding.ContentHelpers.m(bean) ?: ""
                    imageHelper.load(this)
                }
                helper.getViewOrNull<TextView>(R.id.main_op_movie_favorite_title)?.apply {
                    text = androidx.databinding.ContentHelpers.q(bean)
                    maxWidth = itemWidth
                }
                helper.getViewOrNull<AppCompatImageView>(R.id.iv_action)?.run {
                    setImageResource(getPlayHomeIcon(bean.sound?.subjectType))
                }
                // Here the operate params are added before the content params; mode 0 adds them in
                // the opposite order.
                val map: HashMap<String, String?> = SdkHelpers.l("event_type", "browse_rank_item")
                map["position"] = itemPosition.toString()
                map["tabId"] = tabId.toString()
                operateItem?.let {
                    it.addOperateParams(map)
                }
                bean.addContentParams(map)
                AnalyticsReporter.reportBrowse(
                    HomePathUtils.buildHomePath(tabId),
                    map
                )
            }

            else -> {
                bean as Content
                val itemPosition = OperateOpsUtils.indexOfIdentity(
                    data, bean
                )
                helper.getViewOrNull<ConstraintLayout>(R.id.item_root).apply {
                    if (this == null) return@apply
                    // Reassigning layoutParams, instead of only changing the existing object,
                    // makes the view request a new layout at the cell width, while the height
                    // follows the content.
                    val params = layoutParams
                    params.width = itemWidth
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams = params
                }
                helper.getViewOrNull<ShapeableImageView>(R.id.iv_cover).apply {
                    if (this == null) return@apply
                    // The cover view is smaller than the cell by CommonUtils.c(8f) on each side.
                    layoutParams.width = itemWidth - CommonUtils.c(8f)
                    layoutParams.height = itemHeight - CommonUtils.c(8f)
                    // Cancels the job still tied to this view, so work started for the view's
                    // previous content does not keep running.
                    coverJobs.remove(this)?.cancel()
                    // Only a literal true from ContentHelpers.l takes the coroutine path; false
                    // and null both load through the blur-hash helper.
                    if (androidx.databinding.ContentHelpers.l(bean) == true) {
                        coverJobs[this] = CoroutineScope(Dispatchers.Main).launch { bindCoverImage(bean, this@apply) }
                    } else {
                        // The helper gets the full cell size, even though the view itself is
                        // CommonUtils.c(8f) smaller.
                        val imageHelper = ImageHelper.createBlurHashHelper(context)
                        imageHelper.imageUrl = androidx.databinding.ContentHelpers.n(bean) ?: ""
                        imageHelper.width = itemWidth
                        imageHelper.height = itemHeight
                        imageHelper.rounded = true
                        imageHelper.tag = androidx.databinding.ContentHelpers.m(bean) ?: ""
                        imageHelper.load(this)
                    }
                }
                helper.getViewOrNull<AppCompatTextView>(R.id.tv_title)?.apply {
                    text = androidx.databinding.ContentHelpers.q(bean)
                }
                val mIvAction: AppCompatImageView? = helper.getViewOrNull<AppCompatImageView>(R.id.iv_action)
                val mEpisodesContent: AppCompatTextView? = helper.getViewOrNull<AppCompatTextView>(R.id.tv_episodes)
                val mEpisodesBg: AppCompatImageView? = helper.getViewOrNull<AppCompatImageView>(R.id.provider_item_ranking_album_bg)
                // An album shows the episode count, an episode shows the play icon, and a radio
                // hides all three views. Any other type leaves their visibility as the recycled
                // view last had it.
                if (bean.contentType == ContentType.ALBUM.value) {
                    mIvAction?.let { AppUtils.setGone(it) }
                    mEpisodesContent?.let { AppUtils.setVisible(it) }
                    mEpisodesBg?.let { AppUtils.setVisible(it) }
                    mEpisodesContent?.text = bean.album?.soundNum
                } else if (bean.contentType == ContentType.EPISODE.value) {
                    mIvAction?.let { AppUtils.setVisible(it) }
                    mEpisodesContent?.let { AppUtils.setGone(it) }
                    mEpisodesBg?.let { AppUtils.setGone(it) }
                    mIvAction?.setImageResource(getPlayHomeIcon(bean.sound?.subjectType))
                } else if (bean.contentType == ContentType.RADIO.value) {
                    mIvAction?.let { AppUtils.setGone(it) }
                    mEpisodesContent?.let { AppUtils.setGone(it) }
                    mEpisodesBg?.let { AppUtils.setGone(it) }
                }

                // 电台类型样式
                if (bean.contentType == ContentType.RADIO.value) {
                    helper.getViewOrNull<ShapeableImageView>(R.id.iv_cover)?.apply {
                        val builder: ShapeBuilder = shapeAppearanceModel.toBuilder()
                        // A relative size of 0.5 on every corner rounds each corner by half the
                        // shape's smaller side, which turns the square cover into a circle.
                        val cornerSize = CornerSizeHalf(0.5f)
                        builder.setTopLeftCornerSize(cornerSize)
                        builder.setTopRightCornerSize(cornerSize)
                        builder.setBottomRightCornerSize(cornerSize)
                        builder.setBottomLeftCornerSize(cornerSize)
                        shapeAppearanceModel = builder.build()
                    }
                    helper.getViewOrNull<View>(R.id.iv_cover_stroke)?.setBackgroundResource(R.drawable.bg_home_cover_stroke_circle)
                    helper.getViewOrNull<AppCompatTextView>(R.id.tv_title)?.gravity = Gravity.CENTER_HORIZONTAL
                } else {
                    helper.getViewOrNull<ShapeableImageView>(R.id.iv_cover)?.apply {
                        val builder: ShapeBuilder = shapeAppearanceModel.toBuilder()
                        // Non-radio covers get a fixed CommonUtils.c(8f) radius on all four
                        // corners.
                        builder.setAllCornerSizes(CommonUtils.c(8f).toFloat())
                        shapeAppearanceModel = builder.build()
                    }
                    helper.getViewOrNull<View>(R.id.iv_cover_stroke)?.setBackgroundResource(R.drawable.bg_home_cover_stroke)
                    helper.getViewOrNull<AppCompatTextView>(R.id.tv_title)?.gravity = Gravity.START
                }
                val map = HashMap<String, String>()
                map["position"] = itemPosition.toString()
                map["tabId"] = tabId.toString()
                bean.addContentParams(map)
                operateItem?.let {
                    it.addOperateParams(map)
                }

                AnalyticsReporter.reportBrowse(
                    HomePathUtils.buildHomePath(tabId),
                    map
                )
            }
        }
    }
}
