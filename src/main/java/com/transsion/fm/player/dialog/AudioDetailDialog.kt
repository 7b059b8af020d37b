/*
 * Shows a bottom sheet with a player subject's description, tags and uploader (or its title when
 * opened from radio detail) over its cover image. bindViews fills the views from the passed
 * subject at once and asks the activity-scoped SoundInfoViewModel to fetch fresh info. The
 * observer set in onViewCreated then reruns setDescription, setTags and bindUploader with that
 * info and replaces subject. The hasDescription and hasTags flags, written by those setters,
 * decide the divider's visibility. onStart locks dragging and records the content height after
 * layout, and onDismiss reports how long the sheet was open, timed from bindViews.
 */
package com.transsion.fm.player.dialog

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.Html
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import app.analytics4.AnalyticsReporter
import extensions.setGone as gone
import extensions.setVisible as visible
import imageloader.loadImageDefaults
import app.support.AppLogUtils
import app.util2.AppHelper

import com.cloud.tornetra.sdk.SdkHelpers
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.widgets.bottomSheet.BaseBottomSheetDialog
import com.transsion.base.widgets.view.UploaderProfileView
import com.transsion.fm.player.R
import com.transsion.fm.player.api.SoundInfoViewModel
import com.google.android.material.R as MaterialR
import com.transsion.base.widgets.R as WidgetsR

import shape.RoundedShapeDrawable
import shape.ShapeBuilder

/**
 * subject is a var because the info observer replaces it, so the browse report in onDismiss uses
 * the fetched subject; from is compared only with "radio_detail".
 */
class AudioDetailDialog(
    var subject: PlayerSubject,
    val from: String,
) : BaseBottomSheetDialog(R.layout.dialog_audio_detail) {
    private var scrollView: NestedScrollView? = null
    private var backgroundView: ImageView? = null
    private var dividerView: View? = null
    private var descriptionView: TextView? = null
    private var tagContainer: LinearLayout? = null
    private var tagScrollView: HorizontalScrollView? = null
    private var contentContainer: View? = null
    private var uploaderView: UploaderProfileView? = null
    private var titleView: TextView? = null

    /**
     * Resolved lazily by getViewModel from the activity's store, so the fetch is shared with other
     * screens of the same activity.
     */
    var viewModel: SoundInfoViewModel? = null
    /**
     * Ensures the info observer is attached at most once per dialog instance.
     */
    private var observerRegistered = false
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var bottomSheetView: View? = null
    /**
     * Written in postContentUpdate with the content container's measured height.
     */
    private var sheetOffset = 0
    private var hasDescription = false
    private var hasTags = false
    /**
     * elapsedRealtime is monotonic, so the reported duration is not affected by wall-clock
     * changes.
     */
    private var showStartTime = 0L

    override fun bindViews(view: View) {
        showStartTime = SystemClock.elapsedRealtime()
        descriptionView = view.findViewById(R.id.tv_details)
        scrollView = view.findViewById(R.id.scrollView)
        contentContainer = view.findViewById(R.id.content_container)
        tagScrollView = view.findViewById(R.id.tag_scroll)
        tagContainer = view.findViewById(R.id.tag_container)
        dividerView = view.findViewById(R.id.view_line)
        uploaderView = view.findViewById(R.id.ll_uploader)
        titleView = view.findViewById(R.id.audio_detail_title)


        // For radio detail the uploader row is hidden and the subject title is shown in its place.
        if (from == "radio_detail") {
            uploaderView?.gone()
            titleView?.visible()
            titleView?.text = subject.title
        }

        uploaderView?.setOnUploaderClickListener { _, _, _ ->
            dismissAllowingStateLoss()
        }

        // A null description is treated as empty, which hides the description view.
        val description = subject.description ?: ""
        setDescription(description)
        setTags(subject.tags)
        bindUploader(subject)

        // Makes links produced by Html.fromHtml in setDescription clickable, with no highlight
        // flash on tap.
        descriptionView?.movementMethod = LinkMovementMethod.getInstance()
        descriptionView?.highlightColor = Color.TRANSPARENT

        val closeView = view.findViewById<ImageView>(R.id.iv_close)
        closeView.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // The safe cast means the rounded clipping is skipped if the root is not a FrameLayout.
        val rootContainer = view.findViewById<View>(R.id.root_container) as? FrameLayout
        rootContainer?.let {
            val cornerRadius = it.resources.getDimension(WidgetsR.dimen.dp_12)
            // Only the top corners are rounded, by dp_12, since the sheet sits at the bottom of
            // the screen.
            val shapeDrawable = RoundedShapeDrawable(
                ShapeBuilder()
                    .setTopLeftCornerSize(cornerRadius)
                    .setTopRightCornerSize(cornerRadius)
                    .setBottomLeftCornerSize(0f)
                    .setBottomRightCornerSize(0f)
                    .build()
            )
            // Fill and tint are transparent, so the drawable supplies only the outline shape used
            // for clipping, not a visible colour.
            shapeDrawable.fillColor = ColorStateList.valueOf(Color.TRANSPARENT)
            shapeDrawable.setTint(Color.TRANSPARENT)
            shapeDrawable.strokeWidth = 1f
            it.background = shapeDrawable

// 🔑 设置裁剪形状
            it.outlineProvider = ViewOutlineProvider.BACKGROUND
            // With the BACKGROUND outline provider this clips all children, including the cover
            // image, to the rounded top corners.
            it.clipToOutline = true
        }

        backgroundView = view.findViewById(R.id.iv_bg)
        // The thumbnail is preferred, with the full URL as fallback; if both are null, null is
        // passed to the loader.
        val coverUrl = subject.cover?.thumbnail ?: subject.cover?.url
        backgroundView?.let { view ->
            view.loadImageDefaults(coverUrl, 12)
        }

        val subjectId = subject.subjectId
        // The fetch runs only when the subject has a non-empty id; otherwise the dialog keeps the
        // passed data.
        if (!subjectId.isNullOrEmpty()) {
            getViewModel()?.getSoundInfo(subjectId, true)
        }

        // The returned map is logged under the PlayerReport tag and sent as the dialog_show event
        // for /home/content_player.
        val dialogReportMap = SdkHelpers.l("dialog_name", "home/content_detail")
        AppLogUtils.logError("PlayerReport", "reportDialogShow = $dialogReportMap", false)
        AnalyticsReporter.reportEvent(
            "/home/content_player",
            "dialog_show",
            dialogReportMap
        )
    }

    /**
     * Idempotent once the behavior is cached; if the design_bottom_sheet view is not found yet,
     * nothing is cached, so a later call retries.
     */
    private fun setupBottomSheetBehavior() {
        if (bottomSheetBehavior != null) return
        bottomSheetView = dialog?.findViewById(MaterialR.id.design_bottom_sheet)
        val sheetView = bottomSheetView ?: return
        bottomSheetBehavior = BottomSheetBehavior.from(sheetView).apply {
            // Dragging is off, so the sheet is not dragged closed; a peek height of -1 is
            // BottomSheetBehavior's automatic peek height.
            isDraggable = false
            isHideable = true
            setPeekHeight(-1)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val current = SystemClock.elapsedRealtime()
        // For example, shown at 10000 ms and dismissed at 13500 ms gives 3500 ms reported.
        val diff = current - showStartTime
        AppHelper.reportBrowse(subject, diff, true)
    }

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.behavior?.isDraggable = false
        // Called here because the dialog and its bottom sheet view exist by onStart.
        setupBottomSheetBehavior()
        // Posting to the decor view defers the update until after the first layout pass, so the
        // container has a measured height.
        dialog?.window?.decorView?.post {
            postContentUpdate(hasDescription)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!observerRegistered) {
            getViewModel()?.let { model ->
                model.infoLiveData.observe(
                    viewLifecycleOwner, Observer { info ->
                        if (info != null) {
                            // Replacing subject makes the later onDismiss report use the fetched
                            // subject.
                            subject = info
                            setDescription(info.description ?: "")
                            setTags(info.tags)
                            bindUploader(info)
                        }
                    }
                )
                observerRegistered = true
            }
        }
    }

    /**
     * The JVM name avoids a clash with getViewModel(), the getter generated for the public
     * viewModel property.
     */
    @JvmName("resolveViewModel")
    private fun getViewModel(): SoundInfoViewModel? {
        viewModel?.let {
            return it
        }
        // Before the dialog is attached there is no activity, so null is returned and no fetch
        // happens.
        val activityNonNull = activity ?: return null
        viewModel = ViewModelProvider(
            activityNonNull.viewModelStore,
            activityNonNull.defaultViewModelProviderFactory,
            activityNonNull.defaultViewModelCreationExtras
        )[SoundInfoViewModel::class.java]
        return viewModel
    }

    /**
     * Returns early when the bottom sheet behavior or content container is missing; otherwise
     * reads the container height after its next layout.
     */
    private fun postContentUpdate(animate: Boolean) {
        setupBottomSheetBehavior()
        if (bottomSheetBehavior == null) return
        val view = contentContainer ?: return
        view.post {
            sheetOffset = view.height
        }
    }

    fun setDescription(description: String) {
        // An empty string counts as no description.
        hasDescription = description.isNotEmpty()
        if (!hasDescription) {
            descriptionView?.text = ""
            descriptionView?.visibility = View.GONE

            // Still called on the empty path, so the scroll view stays visible, the height is
            // re-measured and the divider is updated.
            updateDescriptionContainer(hasDescription)
            updateDividerVisibility()
            return
        }
        descriptionView?.visibility = View.VISIBLE
        // Text that contains a tag is treated as HTML. Plain text is escaped so spaces, line
        // breaks and <>& survive fromHtml. For example, "1 < 2 & 3" becomes
        // "1&nbsp;&lt;&nbsp;2&nbsp;&amp;&nbsp;3".
        val html = if (TAG_REGEX.containsMatchIn(description)) {
            // Text with at least one tag is passed as-is, so its own whitespace follows HTML
            // rules.
            description
        } else {
            // The capacity is only a hint; escaped output is longer, and the builder grows as
            // needed.
            buildString(description.length) {
                description.forEach { char ->
                    when (char) {
                        ' ' -> append("&nbsp;")
                        '\n' -> append("<br>")
                        '\t' -> append("&nbsp;&nbsp;&nbsp;&nbsp;")
                        '<' -> append("&lt;")
                        '>' -> append("&gt;")
                        '&' -> append("&amp;")
                        else -> append(char)
                    }
                }
            }
        }
        descriptionView?.text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        updateDescriptionContainer(hasDescription)
        updateDividerVisibility()
    }

    private fun updateDividerVisibility() {
        // Either part shows the divider; for example, no description but one tag keeps it visible.
        val hasContent = hasDescription || hasTags
        dividerView?.visibility = if (hasContent) View.VISIBLE else View.GONE
    }

    private fun updateDescriptionContainer(hasDescription: Boolean) {
        val sv = scrollView ?: return
        // The scroll view is forced visible even when there is no description, since it may still
        // hold tags.
        if (sv.visibility != View.VISIBLE) sv.visibility = View.VISIBLE
        postContentUpdate(hasDescription)
        updateDividerVisibility()
    }

    fun setTags(tags: List<String>?) {
        // Trims, drops blanks and removes duplicates, keeping first-seen order; for example ["
        // rock", "rock", "", "jazz "] gives ["rock", "jazz"], and null gives an empty list.
        val unique = tags?.mapNotNull { tag ->
            tag.trim().takeIf { it.isNotEmpty() }
        }?.toCollection(LinkedHashSet())?.toList().orEmpty()

        hasTags = unique.isNotEmpty()

        tagScrollView?.isVisible = hasTags
        if (hasTags) {
            tagContainer?.let { container ->
                container.removeAllViews()
                val itemSpacePx = resources.getDimensionPixelSize(WidgetsR.dimen.dp_4)
                unique.forEach { tagText ->
                    val tagView = layoutInflater.inflate(
                        WidgetsR.layout.view_tag_flow_item, container, false
                    )
                    tagView.findViewById<TextView>(WidgetsR.id.tv_tag).text = tagText
                    (tagView.layoutParams as? LinearLayout.LayoutParams)?.let { params ->
                        params.marginEnd = itemSpacePx
                        tagView.layoutParams = params
                    }
                    container.addView(tagView)
                }
            }
        }

        // Tag changes alter the content height, so the container and divider are refreshed with
        // the current description flag.
        updateDescriptionContainer(hasDescription)
        updateDividerVisibility()
        postContentUpdate(hasDescription)
    }

    fun bindUploader(subject: PlayerSubject) {
        val uploader = subject.uploader
        // A null uploader passes nulls for all three fields.
        uploaderView?.setUploaderInfo(uploader?.avatar, uploader?.uploaderId, uploader?.nickName)
    }

    companion object {
        /**
         * Matches '<' followed directly by a letter and then '>', so "a <b>x</b>" counts as HTML
         * but "1 < 2 > 0" does not, because of the space after '<'.
         */
        private val TAG_REGEX = "<([A-Za-z][^>]*)>".toRegex()
    }
}
