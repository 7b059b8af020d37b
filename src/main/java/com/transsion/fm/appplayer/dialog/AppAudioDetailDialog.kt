/*
 * Shows a bottom sheet with a subject's blurred cover, description, tags and uploader, then
 * refreshes them from the sound-detail API. bindViews fills the views from the subject assigned
 * beforehand and starts a coroutine that fetches details by category id and subject id. Fetched
 * data replaces the subject only while the ids still match. setDescriptionText and setTags record
 * hasDescription and hasTags, toggle the divider line and call scrollContent, which sizes the
 * sheet to its content after layout. onDismiss reports a browse event with the time elapsed since
 * bindViews.
 */
package com.transsion.fm.appplayer.dialog

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleScopes

import com.blankj.utilcode.util.GsonUtils
import com.google.android.material.R as MaterialR
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.transsion.ad.bidding.base.BiddingTaskRunnable
import com.transsion.base.launchWithCatch as launch
import com.transsion.base.common.data.bean.Uploader
import com.transsion.base.deps.player.PlayerLazyProvider
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.widgets.R as BaseR
import com.transsion.base.widgets.bottomSheet.BaseBottomSheetDialog
import com.transsion.base.widgets.view.UploaderProfileView
import com.transsion.fm.appplayer.api.PlayerAPI
import com.transsion.fm.player.R
import app.imageloader.BlurImageLoader
import app.analytics4.AnalyticsReporter
import app.support.AppLogUtils
import player.report.PlayerReport
import category.CategoryConstants

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppAudioDetailDialog : BaseBottomSheetDialog(R.layout.dialog_audio_detail) {

    companion object {
        /**
         * Matches '<' followed by a letter and then anything up to '>', such as <b> or <a href=x>.
         * "x<3" does not match because '3' is not a letter. "a<b and c>d" does match, so that text
         * is rendered as HTML.
         */
        val htmlTagRegex = Regex("<([A-Za-z][^>]*)>")
    }


    /**
     * Must be assigned before the view is bound, or bindViews returns without binding anything. It
     * is replaced by the fetched copy when the ids match.
     */
    var subject: PlayerSubject? = null
    /**
     * elapsedRealtime taken at bind time; onDismiss subtracts it to get the viewing time in
     * milliseconds.
     */
    var trackingEnterTime = 0L

    var descriptionView: TextView? = null
    var scrollView: NestedScrollView? = null
    var backgroundView: ImageView? = null
    var tagsScrollView: HorizontalScrollView? = null
    var fmFlowView: LinearLayout? = null
    var contentContainer: View? = null
    var lineView: View? = null
    /**
     * Cached by ensureBehavior and stays null until the dialog's design_bottom_sheet view can be
     * found.
     */
    var detailBehavior: BottomSheetBehavior<*>? = null
    var pendingScrollTry = 0
    /**
     * Together with hasTags, this decides the divider: the line shows when either one is true.
     */
    var hasDescription = false
    var hasTags = false
    var uploaderView: UploaderProfileView? = null

    val playerApi by lazy(PlayerLazyProvider(28))

    override fun bindViews(rootView: View) {
        val currentSubject = subject ?: return
        trackingEnterTime = SystemClock.elapsedRealtime()
        PlayerReport.defaultUploaderId
        descriptionView = rootView.findViewById(R.id.tv_details)
        scrollView = rootView.findViewById(R.id.scrollView)
        contentContainer = rootView.findViewById(R.id.content_container)
        tagsScrollView = rootView.findViewById(R.id.tag_scroll)
        fmFlowView = rootView.findViewById(R.id.tag_container)
        lineView = rootView.findViewById(R.id.view_line)
        uploaderView = rootView.findViewById(R.id.ll_uploader)
        uploaderView?.setOnUploaderClickListener(AudioListClickListener(this))
        val description = currentSubject.description.orEmpty()
        setDescriptionText(description)
        setTags(currentSubject.tags)
        bindUploader(currentSubject)
        descriptionView?.movementMethod = LinkMovementMethod.getInstance()
        descriptionView?.highlightColor = Color.TRANSPARENT

        rootView.findViewById<ImageView>(R.id.iv_close)
            .setOnClickListener(DialogClickListener(this, 0))
        // Rounds only the top corners to dp_12 and clips children to that outline. The fill and
        // tint stay transparent, so the container draws no color of its own.
        val container = rootView.findViewById<View>(R.id.root_container) as? FrameLayout
        container?.let {
            val radius = it.resources.getDimension(BaseR.dimen.dp_12)
            val shapeBuilder = ShapeAppearanceModel.builder()
            shapeBuilder.setTopLeftCornerSize(radius)
            shapeBuilder.setTopRightCornerSize(radius)
            shapeBuilder.setBottomLeftCornerSize(0f)
            shapeBuilder.setBottomRightCornerSize(0f)
            val shapeModel = shapeBuilder.build()
            val drawable = MaterialShapeDrawable(shapeModel).apply {
                setFillColor(ColorStateList.valueOf(Color.TRANSPARENT))
                setTint(Color.TRANSPARENT)
                shadowCompatibilityMode = 1
            }
            it.background = drawable
            it.outlineProvider = ViewOutlineProvider.BACKGROUND
            it.clipToOutline = true
        }
        backgroundView = rootView.findViewById(R.id.iv_bg)
        backgroundView?.let {
            // Uses the cover thumbnail and falls back to the full url; if both are null, null is
            // passed.
            BlurImageLoader.loadImageDefaults(
                view = it,
                imageSource = currentSubject.cover?.thumbnail ?: currentSubject.cover?.url,
                radius = 12
            )
        }
        val subjectId = currentSubject.subjectId
        // With no subject id, no request is made and the dialog keeps the data it was given.
        if (!subjectId.isNullOrEmpty()) {
            LifecycleScopes.h(viewLifecycleOwner).launch({
                val api = playerApi as PlayerAPI
                // An empty category id is replaced by the default and written back to
                // CategoryConstants, so later readers see the same value.
                if (TextUtils.isEmpty(CategoryConstants.categoryId)) {
                    CategoryConstants.categoryId = CategoryConstants.defaultCategoryId.value
                }
                val categoryId = CategoryConstants.categoryId
                val dto = api.getSoundDetail(categoryId, subjectId)
                val detail = dto.data
                // Turns the response data into a PlayerSubject by writing it to JSON with Gson and
                // reading it back. Only fields whose JSON names match are carried over.
                val subject = detail?.let { info ->
                    val json = GsonUtils.toJson(info)
                    GsonUtils.fromJson(json, PlayerSubject::class.java)
                }
                // Only apply the fetched details if the dialog still shows the same subject
                if (subject != null && subject.subjectId == this@AppAudioDetailDialog.subject?.subjectId) {
                    this@AppAudioDetailDialog.subject = subject
                    // View setters must run on the main thread, so the updates are switched to the
                    // main dispatcher.
                    withContext(Dispatchers.Main) {
                        setDescriptionText(subject.description.orEmpty())
                        setTags(subject.tags)
                        bindUploader(subject)
                    }
                }

            }, onError = { })
        }
    }

    /**
     * Returns early once the behavior is cached. The sheet is made hideable but not draggable,
     * with peek height -1, which BottomSheetBehavior treats as automatic. scrollContent later
     * overrides that height with the content height.
     */
    fun ensureBehavior() {
        if (detailBehavior != null) return
        val bottomSheet = dialog?.findViewById<View>(MaterialR.id.design_bottom_sheet) ?: return
        detailBehavior = BottomSheetBehavior.from(bottomSheet).apply {
            isDraggable = false
            isHideable = true
            setPeekHeight(-1)
        }
    }

    /**
     * Reports only when a subject is set. is_load_success is always sent as "true", and the same
     * params are also written to the log.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val duration = SystemClock.elapsedRealtime() - trackingEnterTime
        val currentSubject = this.subject
        currentSubject?.let {
            val params = PlayerReport.createParams(it)
            params["module_name"] = "detail"
            params["duration"] = duration.toString()
            params["is_load_success"] = "true"
            AppLogUtils.logError(
                "AppPlayerReport", "reportBrowse $params", false
            )
            AnalyticsReporter.reportBrowse(
                "/home/content_player",
                params,
            )
        }
    }

    /**
     * Dragging is turned off on the dialog's own behavior as well. If ensureBehavior found no
     * bottom sheet earlier, it tries again here.
     */
    override fun onStart() {
        super.onStart()
        (dialog as? com.google.android.material.bottomsheet.BottomSheetDialog)?.behavior?.isDraggable = false
        ensureBehavior()
        dialog?.window?.decorView?.let { decorView ->
            decorView.post(BiddingTaskRunnable(3, decorView, this))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Posting waits until the container has been laid out, so its height is known. Example: a
     * 600px container with needScroll false gives a peek of 600 and the collapsed state, so the
     * sheet shows exactly the content. With needScroll true the sheet is fully expanded. The
     * method does nothing while no behavior can be obtained.
     */
    fun scrollContent(needScroll: Boolean) {
        ensureBehavior();
        if (detailBehavior == null) return
        val container = contentContainer ?: return
        container.post {
            // Once laid out, the sheet opens to the content's height, or all the way when the
            // description needs room to scroll.
            val behavior = detailBehavior ?: return@post
            behavior.peekHeight = container.height
            behavior.state = if (needScroll) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * Empty text hides the description and lets the sheet collapse to its content. Text with a
     * tag-like match is rendered as HTML unchanged. Any other text is escaped first.
     */
    fun setDescriptionText(text: String) {
        hasDescription = text.isNotEmpty()
        if (!hasDescription) {
            descriptionView?.text = ""
            descriptionView?.visibility = View.GONE
            showScrollView(false)
            updateLineVisibility()
            return
        }
        descriptionView?.visibility = View.VISIBLE
        val useHtml = htmlTagRegex.containsMatchIn(text)
        val rendered = if (useHtml) {
            text
        } else {
            // Plain text: escape it so that Html.fromHtml keeps spaces, tabs and line breaks
            buildString(text.length) {
                text.forEach { ch ->
                    when (ch) {
                        ' ' -> append("&nbsp;")
                        '\t' -> append("&nbsp;&nbsp;&nbsp;&nbsp;")
                        '\n' -> append("<br>")
                        '<' -> append("&lt;")
                        '>' -> append("&gt;")
                        '&' -> append("&amp;")
                        else -> append(ch)
                    }
                }
            }
        }
        // Legacy mode separates block elements such as paragraphs with blank lines.
        descriptionView?.text = Html.fromHtml(rendered, Html.FROM_HTML_MODE_LEGACY)
        showScrollView(true)
        updateLineVisibility()
    }

    fun updateLineVisibility() {
        val shouldShow = hasDescription || hasTags
        lineView?.isVisible = shouldShow
    }

    /**
     * The scroll view ends up visible in both cases. The flag only chooses whether scrollContent
     * expands the sheet.
     */
    fun showScrollView(show: Boolean) {
        val scroll = scrollView ?: return
        if (scroll.visibility != View.VISIBLE) scroll.visibility = View.VISIBLE
        scrollContent(show)
        updateLineVisibility()
    }

    /**
     * Trims each tag and drops blanks and duplicates, keeping the order in which tags first
     * appear. Example: [" rock", "rock", "", "jazz "] gives [rock, jazz]. Null or all-blank input
     * hides the tag row.
     */
    fun setTags(fromServer: List<String>?) {
        val cleaned = LinkedHashSet<String>()
        fromServer?.forEach { it.trim().takeIf(String::isNotEmpty)?.let(cleaned::add) }
        val finalTags = cleaned.toList()
        hasTags = finalTags.isNotEmpty()
        tagsScrollView?.isVisible = hasTags
        if (hasTags) {
            fmFlowView?.let { container ->
                container.removeAllViews()
                val gap = resources.getDimensionPixelSize(BaseR.dimen.dp_4)
                finalTags.forEach { tag ->
                    val itemView = layoutInflater
                        .inflate(BaseR.layout.view_tag_flow_item, container, false)
                    val tagView = itemView.findViewById<TextView>(BaseR.id.tv_tag)
                    tagView.text = tag
                    val lp = itemView.layoutParams as? LinearLayout.LayoutParams
                    lp?.let {
                        // Every tag, including the last, gets a dp_4 end margin.
                        it.marginEnd = gap
                        itemView.layoutParams = it
                    }
                    container.addView(itemView)
                }
            }
        }
        // Expansion follows only hasDescription, so tags with no description leave the sheet
        // collapsed at its content height.
        showScrollView(hasDescription)
        updateLineVisibility()
        scrollContent(hasDescription)
    }

    /**
     * A null uploader passes three nulls to the profile view.
     */
    fun bindUploader(subject: PlayerSubject) {
        val uploader: Uploader? = subject.uploader
        uploaderView?.setUploaderInfo(
            uploader?.avatar,
            uploader?.uploaderId,
            uploader?.nickName
        )
    }
}
