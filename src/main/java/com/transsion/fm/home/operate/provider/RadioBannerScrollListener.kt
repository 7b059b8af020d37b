/*
 * Serves two scroll-driven behaviours behind one listener class, with the behaviour chosen by
 * which constructor is used. Given a PagerSnapHelper, it drives the radio banner; given two
 * BooleanRef flags, it pages a ShotTvDialogListFragment list. In banner mode, settling on a new
 * page updates the owner's currentIndex, rebinds the card and reports a swipe, and every scroll
 * rescales each visible image. In paging mode, nearing either end of the list calls the fragment's
 * page loader once per flag.
 */
package com.transsion.fm.home.operate.provider

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.fm.home.R
import com.transsion.syvanix_pugc.ui.fragment.ShotTvDialogListFragment
import kotlin.math.abs

class RadioBannerScrollListener : RecyclerView.OnScrollListener {

    /**
     * The fields are typed loosely because their contents depend on mode. In mode 1, snapHelper
     * holds the top-of-list flag and holder holds the bottom-of-list flag.
     */
    val mode: Int
    val owner: Any
    val layoutManager: LinearLayoutManager
    val snapHelper: Any
    val holder: Any

    constructor(
        snapHelper: PagerSnapHelper,
        layoutManager: LinearLayoutManager,
        owner: RadioBigCardProvider,
        holder: BaseViewHolder,
    ) : super() {
        mode = 0
        this.snapHelper = snapHelper
        this.layoutManager = layoutManager
        this.owner = owner
        this.holder = holder
    }

    constructor(
        layoutManager: LinearLayoutManager,
        snapHelper: kotlin.jvm.internal.Ref.BooleanRef,
        owner: ShotTvDialogListFragment,
        holder: kotlin.jvm.internal.Ref.BooleanRef,
    ) : super() {
        mode = 1
        this.layoutManager = layoutManager
        this.snapHelper = snapHelper
        this.owner = owner
        this.holder = holder
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (mode) {
            0 -> {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val snapHelper = snapHelper as PagerSnapHelper
                    val layoutManager = layoutManager
                    snapHelper.findSnapView(layoutManager)?.let { targetView ->
                        val position = layoutManager.getPosition(targetView)
                        // The adapter position is shifted down by 2 to get the card's content
                        // index, so a snapped position of 5 becomes index 3.
                        val targetIndex = position - 2
                        val owner = owner as RadioBigCardProvider
                        // Idle events that settle on the same page do nothing, so a swipe is
                        // reported only when the page actually changes.
                        if (targetIndex != owner.currentIndex) {
                            owner.currentIndex = targetIndex
                            owner.bindCard(holder as BaseViewHolder, true)
                            val previousIndex = owner.previewIndex
                            val contentSound = owner.operateItem
                                ?.contentItems
                                ?.getOrNull(owner.previewIndex)
                                ?.sound
                            owner.reportEvent(previousIndex, contentSound, "swipe")
                        }
                    }
                }
            }
            else -> {}
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (mode) {
            // Scales the banner images by their distance from the center
            0 -> {
                val centerX = recyclerView.width.toFloat() / 2.0f
                for (index in 0 until recyclerView.childCount) {
                    val childView = recyclerView.getChildAt(index)
                    val itemCenterX = (childView.left + childView.right) / 2.0f
                    // Scale falls linearly from 1 at the center to 0.73 at one child width away,
                    // and stays at 0.73 beyond that. For example, a 400 px child whose center is
                    // 200 px off center gets 1 - 0.5 × 0.27 = 0.865.
                    val ratio = (abs(centerX - itemCenterX) / childView.width)
                        .coerceIn(0.0f, 1.0f)
                        .let { 1.0f - (it * 0.26999998f) }
                    val imageView = childView.findViewById<View>(R.id.provider_radio_big_item_image)
                    // Pivoting on the outer edge keeps that edge fixed, so side images shrink away
                    // from the centered one.
                    imageView.pivotX = if (itemCenterX < centerX) 0.0f else childView.width.toFloat()
                    imageView.pivotY = childView.height / 2.0f
                    imageView.scaleX = ratio
                    imageView.scaleY = ratio
                }
            }
            // Loads the previous or next page near either end of the list
            else -> {
                var totalCount = layoutManager.itemCount
                val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                val fragment = owner as ShotTvDialogListFragment
                val topFlag = snapHelper as kotlin.jvm.internal.Ref.BooleanRef

                // findFirstVisibleItemPosition returns -1 when nothing is laid out, which also
                // passes this test. While the flag stays true, no further previous-page call is
                // made.
                if (!topFlag.element && firstVisiblePosition <= 3) {
                    topFlag.element = true
                    fragment.loadPreviousPage()
                }

                val bottomFlag = holder as kotlin.jvm.internal.Ref.BooleanRef
                // The next page is requested once the last visible position is within the final
                // four items; with 20 items the threshold is 16.
                totalCount -= 4

                if (!bottomFlag.element && lastVisiblePosition >= totalCount) {
                    bottomFlag.element = true
                    fragment.loadNextPage()
                }
            }
        }
    }
}
