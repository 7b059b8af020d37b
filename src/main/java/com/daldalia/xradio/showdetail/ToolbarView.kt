/*
 * A collapsing toolbar for the show detail screen. It inflates one layout, shows the title, the
 * subscribe badge and a background colour, and slides the upper background view out of sight while
 * scroll progress is below 1.0. Callers attach clicks with setClickListeners and fill the content
 * with bindHeader, which returns this so calls can be chained. They then feed scroll progress to
 * setProcess. progress and topFlag are shared by setProcess, animateUpBg, onLayout and getIsTop.
 * animateUpBg compares the new value against the stored progress, so setProcess must call it
 * before storing.
 */
package com.daldalia.xradio.showdetail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.daldalia.xradio.R

class ToolbarView : ConstraintLayout {
    val bgView: View
    val upBg: View
    val backView: View
    val menuView: View
    val shareView: View
    val titleView: TextView
    val subscribeIcon: ImageView
    val subscribeText: TextView
    val subscribeAlbum: View
    /**
     * Starts at 1.0, the expanded state. Only moving away from exactly 1.0, or back to it,
     * triggers an animation.
     */
    private var progress = 1.0f
    /**
     * 0 means upBg sits in place and 1 means it has been moved down. getIsTop reads only this
     * flag.
     */
    private var topFlag: Float = 0f;

    /**
     * All three constructors inflate the same layout into this view and look up the same children,
     * so any change to the layout or its ids must be made in each body.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.show_detail_toolbar, this)
        bgView = findViewById(R.id.bg_view)
        upBg = findViewById(R.id.up_bg)
        backView = findViewById(R.id.iv_back)
        menuView = findViewById(R.id.iv_menu)
        shareView = findViewById(R.id.iv_share)
        titleView = findViewById(R.id.tv_title)
        subscribeAlbum = findViewById(R.id.subcribe_album)
        subscribeIcon = findViewById(R.id.subscribe_icon)
        subscribeText = findViewById(R.id.subscribe_content)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.show_detail_toolbar, this)
        bgView = findViewById(R.id.bg_view)
        upBg = findViewById(R.id.up_bg)
        backView = findViewById(R.id.iv_back)
        menuView = findViewById(R.id.iv_menu)
        shareView = findViewById(R.id.iv_share)
        titleView = findViewById(R.id.tv_title)
        subscribeAlbum = findViewById(R.id.subcribe_album)
        subscribeIcon = findViewById(R.id.subscribe_icon)
        subscribeText = findViewById(R.id.subscribe_content)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.show_detail_toolbar, this)
        bgView = findViewById(R.id.bg_view)
        upBg = findViewById(R.id.up_bg)
        backView = findViewById(R.id.iv_back)
        menuView = findViewById(R.id.iv_menu)
        shareView = findViewById(R.id.iv_share)
        titleView = findViewById(R.id.tv_title)
        subscribeAlbum = findViewById(R.id.subcribe_album)
        subscribeIcon = findViewById(R.id.subscribe_icon)
        subscribeText = findViewById(R.id.subscribe_content)
    }

    /**
     * Passing null for back or subscribe clears any listener on that view.
     */
    fun setClickListeners(
        clickBack: OnClickListener?,
        clickSubscribe: OnClickListener?,
        clickMenu: OnClickListener,
        clickShare: OnClickListener
    ) {
        backView.setOnClickListener(clickBack)
        subscribeAlbum.setOnClickListener(clickSubscribe)
        menuView.setOnClickListener(clickMenu)
        shareView.setOnClickListener(clickShare);
    }

    fun bindHeader(
        title: CharSequence?,
        isSubscribe: Boolean,
        subscribeNum: Int,
        bgColor: Int
    ): ToolbarView {

        titleView.text = title
        updateSubscribeState(isSubscribe, subscribeNum)
        bgView.setBackgroundColor(bgColor)
        return this
    }

    fun animateUpBg(v: Float) {

        var toY: Float;
        var toAlpha: Float;

        // Only crossing the 1.0 boundary animates. For example, 1.0 to 0.6 hides upBg, 0.6 to 0.3
        // returns early, and 0.3 to 1.0 brings it back.
        if (progress == 1.0f && v != 1.0f) {
            topFlag = 1.0f;
            // Moves upBg down by its own height while fading it to alpha 0 over 100 ms.
            toY = upBg.height.toFloat();
            toAlpha = 0.0f;
        } else if (progress != 1.0f && v == 1.0f) {
            topFlag = 0.0f;
            toY = 0.0f;
            toAlpha = 1.0f;
        } else {
            return;
        }

        upBg.animate().y(toY)
            .alpha(toAlpha)
            .setDuration(100)
            .start();

    }

    fun updateSubscribeState(isSubscribe: Boolean, subscribeNum: Int) {
        if (isSubscribe) {
            subscribeAlbum.setBackgroundResource(R.drawable.followed)
            subscribeIcon.setImageResource(R.drawable.subscirbed)
            // Three bands. 50 shows the plain followed text, 250 is formatted as the number
            // itself, and 2500 becomes "2k". Integer division truncates, so 1999 gives "1k".
            if (subscribeNum < 100) {
                subscribeText.text = resources.getString(R.string.tv_followed)
            } else if (subscribeNum >= 1000) {
                val rawFollowed = resources.getString(R.string.tv_followed_num)
                // The same format string receives a String here and an Int below, so its
                // placeholder must accept both types.
                val followedNum = String.format(rawFollowed, "${subscribeNum / 1000}k")
                subscribeText.text = followedNum;
            } else {
                val rawFollowed = resources.getString(R.string.tv_followed_num);
                val followedNum = String.format(rawFollowed, subscribeNum);
                subscribeText.text = followedNum;
            }

        }
        else {
            // When not subscribed, subscribeNum is ignored.
            subscribeAlbum.setBackgroundResource(R.drawable.follow)
            subscribeIcon.setImageResource(R.drawable.ic_follow_add)
            subscribeText.text = resources.getString(R.string.tv_follow);
        }
    }

    /**
     * True while topFlag is 0, which holds from construction until progress leaves 1.0 and again
     * once it returns to 1.0.
     */
    fun getIsTop(): Boolean {
        return topFlag == 0.0f
    }

    /**
     * Returns the last clamped value, always within 0..1.
     */
    fun getProcess(): Float {
        return progress;
    }


    /**
     * Clamps the input, so -0.2 becomes 0 and 1.3 becomes 1. Both 1.3 and 1.0 count as the
     * expanded state.
     */
    fun setProcess(value: Float) {
        var progressLocal = value
        if (progressLocal < 0) {
            progressLocal = 0.0f
        } else if (progressLocal > 1) {
            progressLocal = 1.0f
        }
        // Must run before progress is updated, because animateUpBg detects the boundary crossing
        // from the old value.
        animateUpBg(progressLocal)
        progress = progressLocal
    }

    // keep upBg moved down after a relayout while progress is below 1
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if(progress < 1.0f) {
            // Places upBg directly without animation.
            upBg.y = upBg.height.toFloat();
        }
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE, which is applied
     * unchanged.
     */
    fun setMenuVisible(isShow : Int):Unit{
        menuView.visibility = isShow;
    }

    companion object

}
