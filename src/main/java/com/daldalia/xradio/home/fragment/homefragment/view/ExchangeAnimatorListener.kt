/*
 * Redraws a HomeForYouView with the given list once an animation finishes. It is only a hook; it
 * does not drive the animation itself.
 */
package com.daldalia.xradio.home.fragment.homefragment.view

import android.animation.Animator
import com.transsion.bean.LiveStreamInfo
import android.animation.AnimatorListenerAdapter as SimpleAnimatorListener

/**
 * Exchange animation listener
 */
class ExchangeAnimatorListener(
    private val list: List<LiveStreamInfo>,
    private val forYouView: HomeForYouView
) : SimpleAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        // An empty list leaves the view's current items in place.
        if (list.isNotEmpty()) {
            forYouView.setData(list)
        }
    }
}
