/*
 * A draggable mini-player overlay that stays pinned to the right edge of an activity's content
 * view and shows a cover, a title, progress and an album-list button. show() works out the
 * vertical limits, restores the position and collapse state kept in the companion object, attaches
 * itself to the container and reads the player state from FloatingViewManager; dismiss() undoes
 * the attachment. onInterceptTouchEvent takes over gestures that move past touchSlop, and
 * onTouchEvent then drags the view vertically through updateWindowManager and slides it back to
 * the right edge on release. slideToRight and restoreFromSlide animate between the expanded and
 * collapsed widths. A compare-and-set on the shared activeCount lets each of them run only from
 * the opposite state, and each stops or starts FloatingViewManager's hide timer.
 */
package com.transsion.audio.floating.floatingview

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.audio.floating.R
import com.transsion.audio.floating.floatingview.PlayPauseProgressBar.MediaPlayStauts
import com.transsion.base.image.blurhash.BlurHashDecoder

import util.DisplayUtil

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs

@SuppressLint("ClickableViewAccessibility")
class FloatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var isDragging: Boolean = false

    /**
     * Raw screen coordinates of the latest ACTION_DOWN; both touch methods write them, and drag
     * offsets are measured from them.
     */
    private var downX = 0
    private var downY = 0
    /**
     * topMargin at the moment of the down event; a drag adds the vertical finger movement to this
     * value.
     */
    private var downTopMargin = 0
    private var lastRawX = 0
    private var lastRawY = 0
    private var isShowing: Boolean = false
    private var isLocalFm = false
    private var slideAnimator: ValueAnimator? = null
    private var rotateAnimator: ObjectAnimator? = null
    /**
     * Bottom and top limits for topMargin, both set in show(). Until then both are 0, so
     * updateWindowManager would clamp any y to 0.
     */
    private var maxTopMargin = 0
    private var minTopMargin = 0
    /**
     * A null drawable hides and clears the background; nothing happens if ivBg is not found in the
     * layout.
     */
    fun setBlurBackground(drawable: BitmapDrawable?) {
        ivBg?.let {
            if (drawable == null) {
                it.visibility = GONE
                it.setImageDrawable(null)
            } else {
                it.visibility = VISIBLE
                it.setImageDrawable(drawable)
            }
        }
    }


    /**
     * Animators are cancelled before the view is removed so that no update listener keeps writing
     * layout params. Exceptions are printed and swallowed, and parentContainer is always cleared,
     * so a dismissed instance is not re-added by a later show().
     */
    fun dismiss(uniqueId: String, isSwitching: Boolean = false) {
        isShowing = false

        try {
            slideAnimator?.cancel()
            rotateAnimator?.cancel()

            progressBar?.destory()
            val parent = parent
            if (parent is ViewGroup) {
                parent.removeView(this)
            }

            FloatingViewManager.viewRefs.remove(uniqueId)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            parentContainer = null
        }
    }

    fun getMFloatBallParams(): FrameLayout.LayoutParams {
        return floatBallParams
    }

    /**
     * True while the view sits at maxTopMargin, the bottom limit computed in show().
     */
    fun isAtInitialPosition(): Boolean {
        return floatBallParams.topMargin == maxTopMargin
    }

    fun isShow(): Boolean {
        return isShowing
    }

    // Keeps the view on the right edge and clamps the vertical position between the limits
    private fun updateWindowManager(x: Int, y: Int) {
        // Dragging does nothing while FloatingViewManager is disabled.
        if (!FloatingViewManager.enabled) return
        try {
            val parent = this@FloatingView.parent
            if (parent != null && parent is ViewGroup) {
                // The horizontal position comes from currentWidth, so the right edge always meets
                // the screen edge. The vertical position is clamped, for example y=2000 with
                // limits 64..1800 gives 1800.
                val targetX = screenWidth - currentWidth
                val finalY = y.coerceAtLeast(minTopMargin).coerceAtMost(maxTopMargin)

                floatBallParams.apply {
                    leftMargin = targetX
                    topMargin = finalY
                }
                parent.updateViewLayout(this, floatBallParams)

                // The position is written to the companion object, so later shows and other
                // instances reuse it.
                savedX = floatBallParams.leftMargin
                savedY = floatBallParams.topMargin
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops running animators so they do not keep updating the layout of a detached view.
     */
    override fun onDetachedFromWindow() {
        if (slideAnimator?.isRunning == true) {
            slideAnimator?.cancel()
        }
        if (rotateAnimator?.isRunning == true) {
            rotateAnimator?.cancel()
        }
        super.onDetachedFromWindow()
    }

    /**
     * Children such as the cover and the title receive the down event, so this method records the
     * down point itself. Once a move passes touchSlop it returns true, which cancels the child's
     * click and sends the rest of the gesture to onTouchEvent. Auto-slide is turned off while a
     * finger is down.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX.toInt()
                downY = ev.rawY.toInt()
                downTopMargin = floatBallParams.topMargin
                FloatingViewManager.autoSlideEnabled = false
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = abs(ev.rawX.toInt() - downX)
                val dy = abs(ev.rawY.toInt() - downY)
                // With touchSlop 3, a horizontal move of 5 px from the down point is enough to
                // intercept.
                if (dx > touchSlop || dy > touchSlop) return true
            }

            MotionEvent.ACTION_UP -> {
                FloatingViewManager.autoSlideEnabled = true
            }

            MotionEvent.ACTION_CANCEL -> {
                FloatingViewManager.autoSlideEnabled = true
            }
        }
        return false
    }

    /**
     * Always returns true so the view keeps receiving the rest of the gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val lp = floatBallParams

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The hide timer is only cancelled or restarted while the view is expanded
                // (activeCount 0).
                if (activeCount.get() == 0) {
                    FloatingViewManager.cancelHideTimer()
                }
                // Stops a snap-back still in progress so it does not fight the new drag.
                slideAnimator?.takeIf { it.isRunning }?.cancel()
                isPressed = true
                isDragging = false
                downX = event.rawX.toInt()
                downY = event.rawY.toInt()
                downTopMargin = lp.topMargin
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX.toInt() - downX
                val dy = event.rawY.toInt() - downY

                lastRawX = event.rawX.toInt()
                lastRawY = event.rawY.toInt()

                val targetMaxX = screenWidth
                // For example, a down at rawY 1600 with topMargin 1500, followed by a move to rawY
                // 1400, gives a targetY of 1300.
                val targetY = downTopMargin + (lastRawY - downY)

                // Screen dimensions are 0 when no display metrics were available, and in that case
                // dragging is ignored.
                if (screenHeight <= 0 || targetMaxX <= 0) {
                    isDragging = false
                    return true
                }
                // The position moves once either axis has passed touchSlop since the down
                // point.
                if (abs(dx) <= touchSlop && abs(dy) <= touchSlop) {
                    isDragging = false
                } else {
                    isDragging = true
                    updateWindowManager(lastRawX, targetY)
                }
            }

            MotionEvent.ACTION_UP -> {
                if (activeCount.get() == 0) {
                    FloatingViewManager.startHideTimer()
                }
                FloatingViewManager.autoSlideEnabled = true
                isPressed = false

                // Snap back to the right edge
                val endX = screenWidth - width
                // The snap uses the view's laid-out width rather than currentWidth.
                val startX = lp.leftMargin

                slideAnimator =
                    ValueAnimator.ofInt(startX, endX).apply {
                        // The duration in ms equals the distance in pixels: 40 px takes 40 ms, and
                        // no distance gives an immediate end.
                        duration = abs(endX - startX).toLong()
                        addUpdateListener { animation ->
                            lp.leftMargin = animation.animatedValue as Int
                            (this@FloatingView.parent as? ViewGroup)?.updateViewLayout(this@FloatingView, lp)
                        }
                        interpolator = AccelerateInterpolator()
                        start()
                    }
            }

            // A cancelled gesture re-enables auto-slide but does not snap back or restart the hide
            // timer.
            MotionEvent.ACTION_CANCEL -> {
                FloatingViewManager.autoSlideEnabled = true
                isPressed = false
            }
        }
        return true
    }

    /**
     * Expands the collapsed view. The compare-and-set of activeCount from 1 to 0 makes repeated
     * calls, or calls while already expanded, return at once.
     */
    fun restoreFromSlide() {
        try {
            if (!activeCount.compareAndSet(1, 0)) {
                return
            }

            // If the view has no margin params, the cast throws and the empty catch swallows it,
            // after activeCount has already been reset.
            val marginParams = layoutParams as ViewGroup.MarginLayoutParams

            val start = collapsedWidth
            val end = expandedWidth
            val screenW = screenWidth

            // The width and leftMargin are interpolated together so the right edge stays on the
            // screen edge. With a 1080 px screen and widths of 156 and 984, leftMargin moves from
            // 924 to 96.
            val leftMarginStartVal = screenW - collapsedWidth
            val leftMarginEndVal = screenW - expandedWidth

            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = 300
            animator.interpolator = DecelerateInterpolator()

            animator.addUpdateListener { animation ->
                val fraction = animation.animatedValue as Float
                marginParams.width = (start + (end - start) * fraction).toInt()
                marginParams.leftMargin =
                    (leftMarginStartVal + (leftMarginEndVal - leftMarginStartVal) * fraction).toInt()
                currentWidth = marginParams.width
                // Assigning layoutParams again makes the view lay out at the new width.
                layoutParams = marginParams
            }
            animator.start()
            FloatingViewManager.startHideTimer()
        } catch (e: Throwable) {
        }
    }

    /**
     * Calls that don't change the mode do nothing. Turning the mode off clears currentCoverUrl, so
     * the next updateCoverUrl reloads even the same URL.
     */
    fun setLocalFmMode(enabled: Boolean) {
        if (isLocalFm == enabled) return
        isLocalFm = enabled
        if (enabled) {
            albumListBtn.visibility = GONE
            updateCoverForLocalFm()
        } else {
            albumListBtn.visibility = VISIBLE
            currentCoverUrl = ""
        }
    }

    fun show(uniqueId: String, pageName: String = "", isSwitching: Boolean = false) {
        val params = floatBallParams
        // Read before the enabled check; 1 means collapsed.
        val currentState = activeCount.get()
        if (!FloatingViewManager.enabled) return

        this.pageName = pageName
        isShowing = true

        // The bottom limit leaves room for the view's height, a 68dp offset and the navigation
        // bar.
        val newTopMargin =
            FloatingViewManager.screenHeight - rootHeight - bottomOffset - navigationBarHeight
        maxTopMargin = newTopMargin

        // savedX and savedY stay -1 until some instance has been placed. After that, the stored
        // top margin and the shared collapse state are restored.
        if (savedX != -1 && savedY != -1) {
            val isSwitchingCollapsed = currentState == 1

            if (isSwitchingCollapsed) {
                val collapsedVisibleWidth = collapsedWidth
                params.leftMargin = screenWidth - collapsedVisibleWidth
                params.width = collapsedVisibleWidth
                currentWidth = collapsedVisibleWidth
                FloatingViewManager.startHideTimer()
            } else {
                val expandedVisibleWidth = expandedWidth

                params.leftMargin = screenWidth - expandedVisibleWidth
                params.width = expandedVisibleWidth
                currentWidth = expandedVisibleWidth
                FloatingViewManager.cancelHideTimer()
            }
            params.topMargin = savedY

        } else {
            // First placement: the bottom limit, at the measured width on the right edge.
            params.leftMargin = screenWidth - currentWidth
            params.topMargin = maxTopMargin

            savedX = params.leftMargin
            savedY = params.topMargin

            FloatingViewManager.startHideTimer()
        }
        // The top limit keeps the view 40dp below the status bar.
        minTopMargin = statusBarHeight + topOffset
        try {
            // Attachment, the show callback, registration and cover setup run only when the view
            // is not already attached.
            if (parent == null) {
                parentContainer?.let { container ->
                    // Stay below the guide overlay if it is present
                    val targetView = (0 until container.childCount)
                        .asSequence()
                        .mapNotNull { container.getChildAt(it) }
                        .find { it.tag == "main_fm_tab_guide_overlay_view" }

                    // Inserting at the overlay's index puts this view before the overlay in
                    // drawing order, so it is drawn beneath it.
                    val overlayIndex = if (targetView != null) {
                        container.indexOfChild(targetView)
                    } else {
                        -1
                    }

                    if (overlayIndex >= 0) {
                        container.addView(this, overlayIndex, params)
                    } else {
                        container.addView(this, params)
                    }
                }

                FloatingViewManager.playbackCallback?.onFloatingShow(
                    FloatingViewManager.currentPageName,
                    FloatingViewManager.mediaItem?.subjectId ?: ""
                )
                // Registered under uniqueId so that dismiss() can remove the same entry.
                FloatingViewManager.viewRefs[uniqueId] = WeakReference(this)
                // Each attachment creates a new animator that turns the cover once every 10 s and
                // repeats forever.
                rotateAnimator = ObjectAnimator.ofFloat(ivCover, "rotation", 0f, 360f).apply {
                    duration = 10000
                    repeatCount = ObjectAnimator.INFINITE
                    interpolator = LinearInterpolator()
                }
                rotateAnimator?.start()

                val url = FloatingViewManager.mediaItem?.coverUrl ?: ""
                updateCoverUrl(url)

                val title = FloatingViewManager.mediaItem?.title ?: ""
                updateTitle(title)

                // Long positions are clamped into the Int range that updateProgress takes.
                val init =
                    (FloatingViewManager.player?.getCurrentPosition() ?: 0L)
                        .coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt()
                val duration =
                    (FloatingViewManager.player?.getDuration() ?: 0L)
                        .coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt()
                updateProgress(init, duration)

                val isPlay = FloatingViewManager.player?.isPlaying() == true
                // Any state other than playing is shown as STOP.
                updateMediaPlayStatus(if (isPlay) MediaPlayStauts.PLAY else MediaPlayStauts.STOP)
                // The album button is enabled only when extraData has a non-empty albumId.
                updateAlbumList(!FloatingViewManager.extraData?.albumId.isNullOrEmpty())
                val thumbnail = FloatingViewManager.extraData?.thumbnail ?: ""
                updateCoverThumbnail(thumbnail)
            }

        } catch (v: Throwable) {
            v.printStackTrace()
        }
    }

    fun slideToRight() {
        try {
            if (!activeCount.compareAndSet(0, 1)) {
                return
            }

            val marginParams = layoutParams as ViewGroup.MarginLayoutParams

            val start = expandedWidth
            val end = collapsedWidth

            val screenW = screenWidth
            val leftMarginStartVal = screenW - expandedWidth
            val leftMarginEndVal = screenW - end

            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = 300
            animator.interpolator = DecelerateInterpolator()

            animator.addUpdateListener { animation ->
                val fraction = animation.animatedValue as Float
                marginParams.width = (start + (end - start) * fraction).toInt()
                marginParams.leftMargin =
                    (leftMarginStartVal + (leftMarginEndVal - leftMarginStartVal) * fraction).toInt()
                currentWidth = marginParams.width
                layoutParams = marginParams
            }
            animator.start()
            FloatingViewManager.cancelHideTimer()
        } catch (e: Throwable) {
        }
    }

    fun updateAlbumList(isEnable: Boolean) {
        updateAlbumList(isEnable, false)
    }

    /**
     * Needs a live top activity. The "local_fm" marker in currentCoverUrl differs from any URL
     * compared later, and the blur background is cleared.
     */
    fun updateCoverForLocalFm() {
        val activity = ActivityUtils.getTopActivity()
        if (activity == null || activity.isDestroyed) return
        ivCover.setImageResource(R.drawable.ic_fm_notify_round)
        currentCoverUrl = "local_fm"
        setBlurBackground(null)
    }

    /**
     * The string is a blur hash that is decoded into a 20x20 drawable and handed to
     * setBlurBackground in a callback. An empty hash, or a missing ivBg, clears the background
     * instead.
     */
    fun updateCoverThumbnail(coverUrl: String) {
        if (isLocalFm) {
            return
        }
        if (coverUrl.isEmpty()) {
            setBlurBackground(null)
            return
        }
        if (ivBg == null) {
            setBlurBackground(null)
            return
        }

        BlurHashDecoder.decode(
            coverUrl,
            width = 20,
            height = 20
        ) { drawable ->
            setBlurBackground(drawable)
        }
    }

    /**
     * Glide is tied to the top activity, and nothing loads while it is finishing or destroyed. An
     * unchanged URL is not reloaded, and the image is cropped to a circle.
     */
    fun updateCoverUrl(coverUrl: String) {
        if (isLocalFm) {
            return
        }
        val activity = ActivityUtils.getTopActivity()

        if (activity == null || activity.isDestroyed || activity.isFinishing) return

        if (currentCoverUrl != coverUrl) {
            currentCoverUrl = coverUrl
            Glide.with(activity)
                .load(coverUrl)
                .placeholder(R.mipmap.ic_cover_round_placeholder)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(ivCover)
        }
    }

    /**
     * Only paused rotation is resumed and only running rotation is paused, which keeps the
     * animator's state consistent on repeated calls.
     */
    fun updateMediaPlayStatus(mediaPlayStauts: MediaPlayStauts) {
        mediaPlayStauts.toString()
        progressBar?.setPlaying(mediaPlayStauts == MediaPlayStauts.PLAY)

        if (mediaPlayStauts == MediaPlayStauts.PLAY) {
            rotateAnimator?.takeIf { it.isPaused }?.resume()
        } else {
            rotateAnimator?.takeIf { it.isRunning }?.pause()
        }
    }

    fun updateProgress(current: Int, max: Int) {
        progressBar?.setProgressSmooth(current, max)
    }

    fun updateTitle(title: String) {
        albumTitle.text = title
    }

    /**
     * isHide takes priority over isEnable. A disabled button stays visible at 30% alpha and cannot
     * be clicked.
     */
    fun updateAlbumList(isEnable: Boolean, isHide: Boolean) {

        if (isHide) {
            albumListBtn.visibility = GONE
        } else {
            if (isEnable) {
                albumListBtn.visibility = VISIBLE
                albumListBtn.isEnabled = true
                albumListBtn.alpha = 1.0f
            } else {
                albumListBtn.visibility = VISIBLE
                albumListBtn.isEnabled = false
                albumListBtn.alpha = 0.3f
            }
        }
    }

    /**
     * The child views are looked up on first use, which happens after init has inflated the
     * layout.
     */
    private val albumListBtn by lazy {
        findViewById<View>(R.id.albumListBtn)
    }

    private val ivCover by lazy {
        findViewById<ImageView>(R.id.ivCover)
    }

    private val ivBg by lazy {
        findViewById<ShapeableImageView>(R.id.ivBg)
    }


    /**
     * Key used to skip reloading a cover that is already shown.
     */
    private var currentCoverUrl = ""

    private val progressBar by lazy {
        findViewById<PlayPauseProgressBar>(R.id.progressBar)
    }

    private val albumTitle by lazy {
        findViewById<AlwaysMarqueeTextView>(R.id.albumTitle)
    }
    private var pageName = ""

    private val titleClick by lazy {
        findViewById<View>(R.id.titleClick)
    }


    /**
     * Heights of the system bars, read from the platform's dimension resources; each stays 0 if
     * its resource is missing.
     */
    private var statusBarHeight = 0
    private var navigationBarHeight = 0

    private val topOffset: Int

    private val bottomOffset: Int

    private val collapsedWidth: Int

    private val expandedWidth: Int

    /**
     * Tracks the width during slide animations; updateWindowManager derives leftMargin from it.
     */
    var currentWidth = 0
    private val rootHeight: Int

    private val floatBallParams: FrameLayout.LayoutParams

    /**
     * The activity's content view, which show() attaches to.
     */
    private var parentContainer: ViewGroup?
    private val screenWidth: Int
    private val screenHeight: Int
    private val touchSlop: Int

    init {
        View.inflate(context, R.layout.floating_view, this)

        // Measures the inflated layout before it is attached so that its natural width and height
        // are known.
        rootView.measure(
            View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            ),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        val resourceId =
            context.resources.getIdentifier("status_bar_height", "dimen", "android")

        if (resourceId > 0) {
            statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
        }
        val navigationBarId =
            context.resources.getIdentifier("navigation_bar_height", "dimen", "android")

        if (navigationBarId > 0) {
            navigationBarHeight = context.resources.getDimensionPixelSize(navigationBarId)
        }

        topOffset = DisplayUtil.dp2px(context, 40f).toInt()
        bottomOffset = DisplayUtil.dp2px(context, 68f).toInt()
        collapsedWidth = DisplayUtil.dp2px(context, 52f).toInt()
        expandedWidth = DisplayUtil.dp2px(context, 328f).toInt()

        currentWidth = rootView.measuredWidth
        rootHeight = rootView.measuredHeight

        albumListBtn.setOnClickListener {
            FloatingViewManager.onAlbumListClick()
        }
        ivCover?.setOnClickListener {
            FloatingViewManager.onCoverClick()
        }

        titleClick.setOnClickListener {
            FloatingViewManager.onTitleClick()
        }

        floatBallParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        floatBallParams.apply {
            height = rootHeight
            width = currentWidth
            gravity = Gravity.TOP or Gravity.LEFT
            leftMargin = 0
            topMargin = 0
        }

        // The context must be an Activity, otherwise the cast throws.
        parentContainer = (context as Activity).findViewById(android.R.id.content)

        // Display metrics cached in DisplayUtil are reused; the context's metrics are stored only
        // when none are cached yet.
        if (DisplayUtil.displayMetrics == null) {
            DisplayUtil.displayMetrics = context.resources.displayMetrics
        }
        screenWidth = DisplayUtil.displayMetrics?.widthPixels ?: 0
        if (DisplayUtil.displayMetrics == null) {
            DisplayUtil.displayMetrics = context.resources.displayMetrics
        }
        screenHeight = DisplayUtil.displayMetrics?.heightPixels ?: 0
        // A fixed slop of 3 px, used by both touch methods.
        touchSlop = 3

        // Progress bar events are routed through a FloatingViewHolder wrapping this view.
        progressBar?.registerListener(FloatingViewHolder(this))
    }

    companion object {
        /**
         * Shared by all instances: activeCount is 0 when expanded and 1 when collapsed, and savedX
         * and savedY hold the last position, with -1 meaning unset.
         */
        val activeCount = AtomicInteger(0)
        var savedX = -1
        var savedY = -1
    }

}
