/*
 * Binds a list of Content into cards from item_custom_album, each with a width fixed at
 * construction. For every card, convert sizes the root, loads the cover, and shows either the
 * action icon or the episode count depending on content type. It shapes the cover as fully rounded
 * for radio and with uniform corners otherwise, fills the title, description and parent-album
 * text, and then reports a browse event. Some covers are loaded in a Main-dispatcher coroutine
 * kept in a WeakHashMap keyed by the cover view, so rebinding the same view cancels the job it
 * started before.
 */
package com.transsion.fm.home.operate.adapter

import app.analytics4.AnalyticsReporter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import collection.indexOfIdentity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.RelativeCornerSize
import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.enum_.ContentType
import com.transsion.base.deps.utils.addContentParams
import com.transsion.base.deps.utils.subjectTypeIcon
import com.transsion.fm.home.R
import com.transsion.fm.home.operate.data.OperateItem
import extensions.setGone as gone
import extensions.setVisible as visible
import app.glide.GlideLoader as ImageHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.WeakHashMap
import report.fillOperateItemParams as appendAlgorithmInfo
import apputils.AppUtils

class MultiLinesAdapter(
    list: ArrayList<Content>,
    private val operateItem: OperateItem?,
    private val tabId: Int,
) : BaseQuickAdapter<Content, BaseViewHolder>(R.layout.item_custom_album, list) {

    /**
     * Computed once per adapter, so every bound card root gets the same width whatever its
     * content.
     */
    private val itemWidth: Int = com.blankj.utilcode.util.CommonUtils.c(
        (com.blankj.utilcode.util.CommonUtils.z(com.blankj.utilcode.util.CommonUtils.n()) - 62) * 1f / 1
    )

    /**
     * Cover decoding job per cover view, so a reused view drops the job of its previous content.
     */
    private val coverJobs = WeakHashMap<View, Job>()

    init {
        com.blankj.utilcode.util.CommonUtils.c(60f)
    }

    override fun convert(holder: BaseViewHolder, content: Content) {
        // The position is found by identity in data rather than from the holder, so contents that
        // are equal but distinct objects get their own indexes; the search is linear on every
        // bind.
        val position = data.indexOfIdentity(content)
        val rootView: ConstraintLayout? = holder.getViewOrNull(R.id.item_root)
        if (rootView != null) {
            // The width is forced to itemWidth while the height wraps the card's content.
            val layoutParams = rootView.layoutParams.apply {
                this.width = itemWidth
                this.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            rootView.layoutParams = layoutParams
        }

        val ivCover: ShapeableImageView? = holder.getViewOrNull(R.id.iv_cover)
        if (ivCover != null) {
            // Dropping the view's previous job keeps an older content's cover from landing on a
            // reused view.
            coverJobs.remove(ivCover)?.cancel()
            if (androidx.databinding.ContentHelpers.l(content) == true) {
                coverJobs[ivCover] = CoroutineScope(Dispatchers.Main).launch {
                    bindCoverImage(content, ivCover)
                }
            } else {
                // Otherwise the cover URL and tag go straight to the image loader, with null
                // values replaced by empty text.
                ImageHelper.with(ivCover.context)
                    .setUrl(androidx.databinding.ContentHelpers.n(content).orEmpty())
                    .setTag(androidx.databinding.ContentHelpers.m(content).orEmpty())
                    .load2(ivCover);
            }
        }

        val ivAction: AppCompatImageView? = holder.getViewOrNull(R.id.iv_action)
        val tvEpisodes: AppCompatTextView? = holder.getViewOrNull(R.id.tv_episodes)
        // Content types other than these three leave both views as a previous bind set them.
        when {
            content.contentType == ContentType.ALBUM.value -> {
                ivAction?.gone()
                tvEpisodes?.visible()
                tvEpisodes?.text = content.album?.soundNum
            }

            content.contentType == ContentType.EPISODE.value -> {
                ivAction?.apply {
                    visible()
                    // The icon is picked from the sound's subject type.
                    setImageResource(content.sound?.subjectType.subjectTypeIcon())
                }
                tvEpisodes?.gone()
            }

            content.contentType == ContentType.RADIO.value -> {
                ivAction?.gone()
                tvEpisodes?.gone()
            }
        }

        // Both branches set all four corners and the stroke background, because a reused view may
        // still carry the other shape.
        if (content.contentType == ContentType.RADIO.value) {
            val imageCover = holder.getViewOrNull<ShapeableImageView>(R.id.iv_cover)
            if (imageCover != null) {
                val shapeBuilder = imageCover.shapeAppearanceModel.toBuilder()
                // A relative size of 0.5 is half the shorter side, so a square cover becomes a
                // circle.
                val cornerSize = RelativeCornerSize(0.5f)
                shapeBuilder.setTopLeftCornerSize(cornerSize)
                shapeBuilder.setTopRightCornerSize(cornerSize)
                shapeBuilder.setBottomRightCornerSize(cornerSize)
                shapeBuilder.setBottomLeftCornerSize(cornerSize)
                imageCover.shapeAppearanceModel = shapeBuilder.build()
            }

            val imageCoverStroke = holder.getViewOrNull<View>(R.id.iv_cover_stroke);
            imageCoverStroke?.setBackgroundResource(R.drawable.bg_home_cover_stroke_circle)
        } else {
            val imageCover = holder.getViewOrNull<ShapeableImageView>(R.id.iv_cover)
            if (imageCover != null) {
                val shapeBuilder = imageCover.shapeAppearanceModel.toBuilder()
                // Non-radio covers get the same corner size on all four corners.
                shapeBuilder.setAllCornerSizes(com.blankj.utilcode.util.CommonUtils.c(8f).toFloat())
                imageCover.shapeAppearanceModel = shapeBuilder.build()
            }

            val imageCoverStroke = holder.getViewOrNull<View>(R.id.iv_cover_stroke);
            imageCoverStroke?.setBackgroundResource(R.drawable.bg_home_cover_stroke)
        }

        val tvTitle: TextView? = holder.getViewOrNull(R.id.tv_title)
        if (tvTitle != null) {
            tvTitle.text = androidx.databinding.ContentHelpers.q(content)
        }

        val tvDesc: TextView? = holder.getViewOrNull(R.id.tv_desc)
        if (tvDesc != null) {
            tvDesc.text = androidx.databinding.ContentHelpers.o(content)
        }

        val tvBelongToAlbum: AppCompatTextView? = holder.getViewOrNull(R.id.tv_belong_to_album)
        // An episode that belongs to an album shows that album's title in place of the
        // description; the else branch restores the description so a recycled card is reset.
        if (content.contentType == ContentType.EPISODE.value && content.sound?.belongToAlbum != null) {
            if (tvBelongToAlbum != null) {
                tvBelongToAlbum.visible()
            }
            if (tvDesc != null) {
                tvDesc.gone()
            }
            tvBelongToAlbum?.text = content.sound?.belongToAlbum?.title
        } else {
            if (tvBelongToAlbum != null) {
                tvBelongToAlbum.gone()
            }
            if (tvDesc != null) {
                tvDesc.visible()
            }
        }


        // A browse event is sent on every bind, so scrolling a card back into view reports it
        // again.
        val params = HashMap<String, String>()
        params["position"] = position.toString()
        params["tabId"] = tabId.toString()
        content.addContentParams(params)
        // Algorithm parameters from the operate item are added only when one was supplied.
        if (operateItem != null) {
            appendAlgorithmInfo(operateItem, params)
        }
        AnalyticsReporter.reportBrowse(AppUtils.buildHomePath(tabId), params)
    }
}
