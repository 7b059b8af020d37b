/*
 * Binds content rows of a filtered category list: cover, title, a subtitle of stats and tags,
 * play-state visuals and a favorite icon, and it reports exposure and click analytics. Play state
 * lives in playingId, playingAlbumId and playing, which the owner sets before refreshing rows. A
 * refresh carrying "payload_play_state" or "payload_favorite_state" repaints only that part, while
 * a full bind redraws the whole row and reports exposure. isPlayingContent matches albums by album
 * id and other content by its own id, and indexOfPlaying uses the same rule to find the row to
 * refresh.
 */
package app.favorite

import adapter.ItemAdapter
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ContentHelpers
import androidx.room.coroutines.DeferredAction
import app.analytics4.AnalyticsReporter
import app.image.ImageConfig
import app.image.ImageLoader
import extensions.setGone as gone
import extensions.setInvisible as invisible
import extensions.setVisible as visible
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.FavoriteHeartClickListener
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.enum_.ContentType
import com.transsion.base.deps.utils.addContentParams
import com.transsion.fm.content.category.R
import com.transsion.fm.content.category.bean.CategoryTrendingRequest
import compat.ColorResolver
import module.ExposureListener
import numbers.NumberUtils
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import shape.ShapeBuilder
import app.crashlytics.CrashlyticsFileStore

class CategoryDetailAdapter(
    layoutResId: Int,
    data: MutableList<Content>?
) : ItemAdapter(layoutResId, data), ExposureListener {

    /**
     * Id of the playing non-album content, compared against ContentHelpers.p of each row.
     */
    var playingId: String? = null
    /**
     * Album id that marks an album row as the playing one.
     */
    var playingAlbumId: String? = null
    /**
     * Whether playback is running; a row whose ids match while this is false keeps the brand title
     * color but shows no animation.
     */
    var playing: Boolean = false
    /**
     * Sent as from_opt_id in exposure and click events, as an empty string when null.
     */
    var fromOptId: String? = null
    /**
     * Its b field is cast to CategoryDetailListState to read the request for page_tab_name; when
     * null, the tab name is sent empty.
     */
    var trendingRequestHolder: DeferredAction? = null

    companion object {
        /**
         * 播放状态比较
         */
        @JvmStatic
        fun isPlayingContent(
            content: Content,
            playingId: String?,
            playingAlbumId: String?
        ): Boolean {
            // Albums match on album id and everything else on ContentHelpers.p; blank or null ids
            // never match, so a null id against a null playing id is not playing.
            return if (content.contentType == ContentType.ALBUM.value) {
                val albumId = content.album?.albumId
                !albumId.isNullOrBlank() && albumId == playingAlbumId
            } else {
                val id = ContentHelpers.p(content)
                !id.isNullOrBlank() && id == playingId
            }
        }

        /**
         * 播放中的波动动画
         */
        @JvmStatic
        fun playGifAnimation(imageView: ImageView) {
            // Loads the playing GIF into the view; the non-playing branches clear it through Glide
            // before hiding the view.
            Glide.with(imageView)
                .asGif()
                .load(com.transsion.baseui.resource.R.drawable.ic_media_playing)
                .into(imageView)
        }
    }

    /**
     * Play state is checked first, so a payload list holding both keys only updates play state;
     * payloads with neither key go to the base class.
     */
    override fun convert(holder: BaseViewHolder, item: Any, payloads: List<Any>) {
        val content = item as Content
        when {
            payloads.contains("payload_play_state") -> {
                updatePlayState(
                    holder = holder,
                    content = content,
                    isPlaying = isPlayingContent(content, playingId, playingAlbumId)
                )
            }

            payloads.contains("payload_favorite_state") -> {
                val ivCategoryDetailFavorite = holder.getView<ImageView>(R.id.ivCategoryDetailFavorite)
                ivCategoryDetailFavorite.setImageResource(
                    if (ContentHelpers.B(content) == true) {
                        com.transsion.baseui.resource.R.drawable.ic_favorite_select
                    } else {
                        com.transsion.baseui.resource.R.drawable.ic_favorite_unselect
                    }
                )
            }

            else -> {
                super.convert(holder, content, payloads)
            }
        }
    }

    /**
     * Full bind: cover, title, subtitle chosen by content type, play state, favorite icon and its
     * listener, then one exposure event for this position.
     */
    override fun convert(holder: BaseViewHolder, item: Any) {
        val content = item as Content

        val ivCategoryDetailCover = holder.getView<ShapeableImageView>(R.id.ivCategoryDetailCover)
        val coverUrl = ContentHelpers.n(content)
        val blurHash = ContentHelpers.m(content)
        val sideSize = ImageConfig.halfScreenWidth
        val imageLoader = ImageLoader(ivCategoryDetailCover.context)
        imageLoader.setUrl(coverUrl)
        imageLoader.tag = blurHash.orEmpty()
        imageLoader.load2(ivCategoryDetailCover)
        val categoryTitle = holder.getView<TextView>(R.id.tvCategoryDetailTitle)
        categoryTitle.text = ContentHelpers.q(content).orEmpty()

        val isPlaying = isPlayingContent(content, playingId, playingAlbumId)
        val ivCategoryDetailHighlightTag = holder.getView<TextView>(R.id.tvCategoryDetailHighlightTag)
        val tvCategoryDetailTags = holder.getView<TextView>(R.id.tvCategoryDetailTags)
        // Every full bind hides the highlight tag, whatever the content type.
        ivCategoryDetailHighlightTag.gone()
        when (content.contentType) {
            // Album subtitle starts with the album's sound count, "0" when missing, followed by
            // its tags.
            ContentType.ALBUM.value -> {
                tvCategoryDetailTags.visible()
                tvCategoryDetailTags.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.content_category_ic_detail_item_stats_album,
                    0,
                    0,
                    0
                )

                val tagText = buildSubtitle(
                    leadingText = content.album?.soundNum ?: "0",
                    tags = content.album?.tags.orEmpty()
                )
                tvCategoryDetailTags.text = tagText
            }

            ContentType.EPISODE.value -> {
                tvCategoryDetailTags.visible()
                tvCategoryDetailTags.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.content_category_ic_detail_item_stats_time,
                    0,
                    0,
                    0
                )
                // totalSeconds is the sound duration, 0 when missing, passed through
                // NumberUtils.atLeast with 0. Under 60 the seconds format gets (0, s), e.g. 45
                // gives (0, 45); under an hour it gets whole minutes, e.g. 754 gives 12; otherwise
                // it gets hours and leftover minutes, e.g. 3725 gives 1 and 2.
                val durationText = NumberUtils.atLeast(content.sound?.duration ?: 0L, 0L).let { totalSeconds ->
                    when {
                        totalSeconds < 60L -> {
                            context.getString(R.string.content_category_detail_duration_seconds_format, 0, totalSeconds)
                        }

                        totalSeconds < 3600L -> {
                            context.getString(R.string.content_category_detail_duration_minutes_format, totalSeconds / 60)
                        }

                        else -> {
                            context.getString(
                                R.string.content_category_detail_duration_hours_minutes_format,
                                totalSeconds / 3600,
                                (totalSeconds % 3600) / 60
                            )
                        }
                    }
                }
                val tagText = buildSubtitle(
                    leadingText = durationText,
                    tags = content.sound?.tags.orEmpty()
                )
                tvCategoryDetailTags.text = tagText
            }

            // Radio and other types drop the leading icon and show tags only, hiding the line when
            // there are none.
            ContentType.RADIO.value -> {
                tvCategoryDetailTags.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                val tags = content.sound?.tags.orEmpty()
                if (tags.isEmpty()) {
                    tvCategoryDetailTags.gone()
                } else {
                    tvCategoryDetailTags.visible()
                    val tagText = buildSubtitle(leadingText = null, tags = tags)
                    tvCategoryDetailTags.text = tagText
                }
            }

            else -> {
                tvCategoryDetailTags.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                val tags = content.sound?.tags.orEmpty()
                if (tags.isEmpty()) {
                    tvCategoryDetailTags.gone()
                } else {
                    tvCategoryDetailTags.visible()
                    val tagText = buildSubtitle(leadingText = null, tags = tags)
                    tvCategoryDetailTags.text = tagText
                }
            }
        }
        // Runs after the subtitle so that title color, cover shape and play icons for this row are
        // set by the same rule as payload refreshes.
        updatePlayState(holder, content, isPlaying)
        val ivCategoryDetailFavorite = holder.getView<ImageView>(R.id.ivCategoryDetailFavorite)
        ivCategoryDetailFavorite.setImageResource(
            if (ContentHelpers.B(content) == true) {
                com.transsion.baseui.resource.R.drawable.ic_favorite_select
            } else {
                com.transsion.baseui.resource.R.drawable.ic_favorite_unselect
            }
        )
        ivCategoryDetailFavorite.setOnClickListener(FavoriteHeartClickListener(content, this, holder, ivCategoryDetailFavorite, 2))
        // The layout position at bind time is what gets reported as position.
        val layoutPosition = holder.layoutPosition
        val params = HashMap<String, String>()
        content.addContentParams(params)
        params["position"] = "${layoutPosition}"
        params["from_opt_id"] = fromOptId.orEmpty()
        val request = trendingRequestHolder?.let {
            (it.b as app.category.state.CategoryDetailListState).request
        }
        // page_tab_name is the name of the first option whose type is SELECTOR_TYPE_SCENE, or
        // empty when there is no request or no such option.
        val pageTabName = request?.options?.firstOrNull { it.type == "SELECTOR_TYPE_SCENE" }?.name
        params["page_tab_name"] = pageTabName.orEmpty()
        val lastPageName = AnalyticsReporter.lastPageName
        // Only full binds report, so a row bound again after scrolling reports again, while the
        // two payload refreshes above do not.
        AnalyticsReporter.reportExposure("/home/category_filter_list", params)
    }

    /**
     * 更新播放状态
     */
    fun updatePlayState(
        holder: BaseViewHolder,
        content: Content,
        isPlaying: Boolean
    ) {
        // The title color follows the id match alone, even while paused; the animation below also
        // needs playing.
        val categoryTitle = holder.getView<TextView>(R.id.tvCategoryDetailTitle)
        categoryTitle.setTextColor(
            ColorResolver.getColor(
                context,
                if (isPlaying) {
                    com.transsion.baseui.resource.R.color.brand
                } else {
                    com.transsion.baseui.resource.R.color.text_01
                }
            )
        )

        val ivCategoryDetailCover = holder.getView<ShapeableImageView>(R.id.ivCategoryDetailCover)
        val ivCategoryDetailAlbumBg = holder.getView<View>(R.id.ivCategoryDetailAlbumBg)
        val ivCategoryDetailCoverPlayIcon = holder.getView<ImageView>(R.id.ivCategoryDetailCoverPlayIcon)
        val ivCategoryDetailPlay = holder.getView<ImageView>(R.id.ivCategoryDetailPlay)
        val ivCategoryDetailPlayingAnim = holder.getView<ImageView>(R.id.ivCategoryDetailPlayingAnim)
        val isCurrentPlaying = isPlaying && playing
        when (content.contentType) {
            // Albums get corners sized by CommonUtils.c(8f), the album background, no cover play
            // icon, and either the play button or the playing animation.
            ContentType.ALBUM.value -> {
                val shapeAppearanceModel = ShapeBuilder()
                shapeAppearanceModel.setAllCornerSizes(com.blankj.utilcode.util.CommonUtils.c(8f).toFloat())
                ivCategoryDetailCover.setShapeAppearanceModel(shapeAppearanceModel.build())
                ivCategoryDetailAlbumBg.visible()
                ivCategoryDetailCoverPlayIcon.gone()
                if (isCurrentPlaying) {
                    ivCategoryDetailPlay.invisible()
                    ivCategoryDetailPlayingAnim.visible()
                    playGifAnimation(ivCategoryDetailPlayingAnim)
                } else {
                    ivCategoryDetailPlay.visible()
                    // Clearing the Glide request stops the GIF before hiding the view, so a
                    // recycled row does not keep animating.
                    Glide.with(ivCategoryDetailPlayingAnim).clear(ivCategoryDetailPlayingAnim)
                    ivCategoryDetailPlayingAnim.gone()
                }
            }

            // Radio covers use pill corners on all four sides, so the cover is drawn as a circle
            // or stadium with no album background and no cover play icon.
            ContentType.RADIO.value -> {
                val topLeft = RoundedCornerTreatment()
                val topRight = RoundedCornerTreatment()
                val bottomRight = RoundedCornerTreatment()
                val bottomLeft = RoundedCornerTreatment()
                val topLeftEdge = EdgeTreatment()
                val topRightEdge = EdgeTreatment()
                val bottomRightEdge = EdgeTreatment()
                val bottomLeftEdge = EdgeTreatment()
                val cornerSize = ShapeAppearanceModel.PILL

                val shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setTopLeftCorner(topLeft)
                    .setTopRightCorner(topRight)
                    .setBottomRightCorner(bottomRight)
                    .setBottomLeftCorner(bottomLeft)
                    .setTopLeftCornerSize(cornerSize)
                    .setTopRightCornerSize(cornerSize)
                    .setBottomRightCornerSize(cornerSize)
                    .setBottomLeftCornerSize(cornerSize)
                    .setTopEdge(topLeftEdge)
                    .setRightEdge(topRightEdge)
                    .setBottomEdge(bottomRightEdge)
                    .setLeftEdge(bottomLeftEdge)
                    .build()
                ivCategoryDetailCover.setShapeAppearanceModel(shapeAppearanceModel)
                ivCategoryDetailAlbumBg.gone()
                ivCategoryDetailCoverPlayIcon.gone()
                if (isCurrentPlaying) {
                    ivCategoryDetailPlay.invisible()
                    ivCategoryDetailPlayingAnim.visible()
                    playGifAnimation(ivCategoryDetailPlayingAnim)
                } else {
                    ivCategoryDetailPlay.visible()
                    Glide.with(ivCategoryDetailPlayingAnim).clear(ivCategoryDetailPlayingAnim)
                    ivCategoryDetailPlayingAnim.gone()
                }
            }

            // Episodes use the same corners as albums but show the cover play icon instead of the
            // album background.
            ContentType.EPISODE.value -> {
                val shapeAppearanceModel = ShapeBuilder()
                shapeAppearanceModel.setAllCornerSizes(com.blankj.utilcode.util.CommonUtils.c(8f).toFloat())
                ivCategoryDetailCover.setShapeAppearanceModel(shapeAppearanceModel.build())
                ivCategoryDetailAlbumBg.gone()
                ivCategoryDetailCoverPlayIcon.visible()
                if (isCurrentPlaying) {
                    ivCategoryDetailPlay.invisible()
                    ivCategoryDetailPlayingAnim.visible()
                    playGifAnimation(ivCategoryDetailPlayingAnim)
                } else {
                    ivCategoryDetailPlay.visible()
                    Glide.with(ivCategoryDetailPlayingAnim).clear(ivCategoryDetailPlayingAnim)
                    ivCategoryDetailPlayingAnim.gone()
                }
            }

            else -> {
                val shapeAppearanceModel = ShapeBuilder()
                shapeAppearanceModel.setAllCornerSizes(com.blankj.utilcode.util.CommonUtils.c(8f).toFloat())
                ivCategoryDetailCover.setShapeAppearanceModel(shapeAppearanceModel.build())
                ivCategoryDetailAlbumBg.gone()
                if (isCurrentPlaying) {
                    ivCategoryDetailCoverPlayIcon.gone()
                } else {
                    ivCategoryDetailCoverPlayIcon.visible()
                }
                ivCategoryDetailPlay.gone()
                Glide.with(ivCategoryDetailPlayingAnim).clear(ivCategoryDetailPlayingAnim)
                ivCategoryDetailPlayingAnim.gone()
            }
        }
    }

    /**
     * 构建标签文本
     */
    fun buildSubtitle(
        leadingText: String?,
        tags: List<String>
    ): CharSequence {
        // Returns an empty string when there is neither leading text nor any tag.
        if (leadingText.isNullOrBlank() && tags.isEmpty()) {
            return ""
        }
        val textColor = ColorResolver.getColor(context, com.transsion.baseui.resource.R.color.text_03)
        // The result looks like "12", two spaces, the divider, two spaces, "Rock", with every text
        // piece colored text_03.
        val builder = SpannableStringBuilder()
        if (!leadingText.isNullOrBlank()) {
            val start = builder.length
            builder.append(leadingText)
            builder.setSpan(ForegroundColorSpan(textColor), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        tags.forEach { tag ->
            if (builder.isNotEmpty()) {
                builder.append("  ")
                val dividerStart = builder.length
                // This single space is the range the divider image replaces.
                builder.append(" ")
                val divider = ColorResolver.getDrawable(context, R.drawable.content_category_ic_detail_subtitle_divider)
                // If the drawable cannot be loaded, the space stays as plain text between the
                // padding.
                if (divider != null) {
                    divider.setBounds(0, 0, divider.intrinsicWidth, divider.intrinsicHeight)
                    // ALIGN_CENTER exists only from API 29, so older versions fall back to
                    // baseline alignment.
                    if (Build.VERSION.SDK_INT >= 29) {
                        builder.setSpan(
                            ImageSpan(divider, DynamicDrawableSpan.ALIGN_CENTER),
                            dividerStart,
                            builder.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    } else {
                        builder.setSpan(
                            ImageSpan(divider, DynamicDrawableSpan.ALIGN_BASELINE),
                            dividerStart,
                            builder.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                builder.append("  ")
            }
            val start = builder.length
            builder.append(tag)
            builder.setSpan(ForegroundColorSpan(textColor), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }

    /**
     * 判断播放位置
     */
    fun indexOfPlaying(
        playingId: String?,
        playingAlbumId: String?
    ): Int {
        // Returns the index of the first matching row, or -1; when several rows share the playing
        // id, only the first is returned. Every data item is cast to Content.
        data.forEachIndexed { index, content ->
            if (isPlayingContent(content as Content, playingId, playingAlbumId)) {
                return index
            }
        }
        return -1
    }

    /**
     * 点击曝光
     */
    fun trackItemClick(content: Content, position: Int, moduleName: String) {
        // Sends the same params as the exposure event plus module_name, with the position given by
        // the caller; the LinkedHashMap keeps the params in insertion order.
        val params = linkedMapOf<String, String>()
        content.addContentParams(params)
        params["position"] = "${position}"
        params["from_opt_id"] = fromOptId.orEmpty()
        val request = trendingRequestHolder?.let {
            (it.b as app.category.state.CategoryDetailListState).request
        }
        val pageTabName = request?.options?.firstOrNull { it.type == "SELECTOR_TYPE_SCENE" }?.name
        params["page_tab_name"] = pageTabName.orEmpty()
        params["module_name"] = moduleName
        val lastPageName = AnalyticsReporter.lastPageName
        AnalyticsReporter.reportClick("/home/category_filter_list", params)
    }
}
