/*
 * Shows a two-page screen of likes and comments, backed by a ViewPager whose adapter holds one
 * LikesFragment and one CommentsFragment, in that order. Intent extras supply the two badge counts
 * and the starting page. initView builds the pager and its page listener, and initData depends on
 * that pager to register clicks, fill the badges and pick the page. Tapping a tab title moves the
 * pager, and the page listener then restyles both titles and their indicators. A popup anchored to
 * the bar title leads to the user's own comments, and mini player changes are passed on to both
 * fragments.
 */
package com.daldalia.xradio.libray.activity

import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.daldalia.xradio.R
import com.daldalia.xradio.activity.XRadioBaseActivity
import com.daldalia.xradio.libray.MyCommentPopMenu

import unnamed.AnalyticsManager
import unnamed.CategoryPagerAdapter
import unnamed.CommentsFragment
import unnamed.DeviceUtils
import unnamed.LikesFragment
import unnamed.PopupBuilder
import com.daldalia.xradio.R.id as ViewIds

/**
 * One onClick serves every view registered in initData; views are told apart by id.
 */
class MessageCenterActivity : XRadioBaseActivity(), View.OnClickListener {

    /**
     * Kept as fields as well as in the fragments list so that showMiniPlayerView can reach each
     * fragment directly.
     */
    private var likesFragment: LikesFragment? = null
    private var commentsFragment: CommentsFragment? = null
    private var pagerAdapter: CategoryPagerAdapter? = null

    /**
     * All three default to 0 when the extra is missing.
     */
    private var likeCount = 0
    private var commentCount = 0
    /**
     * A value of 1 opens the comments page; any other value, for example 2, opens the likes page.
     */
    private var tabType = 0

    /**
     * The order of this list fixes the page positions (0 likes, 1 comments), which onPageSelected,
     * onClick and initData all assume.
     */
    private val fragments: MutableList<Fragment> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_message_center_layout
    }

    override fun initView() {
        intent?.let {
            likeCount = it.getIntExtra("LIKE_NUM", 0)
            commentCount = it.getIntExtra("COMMENT_NUM", 0)
            tabType = it.getIntExtra("TAB_TYPE", 0)
        }
        // The titles are listed in the same order as the fragments.
        CHANNELS = arrayOf(getString(R.string.likes), getString(R.string.comments))
        likesFragment = LikesFragment().apply { fragments.add(this) }
        commentsFragment = CommentsFragment().apply { fragments.add(this) }
        mViewPager = findViewById(R.id.message_view_pager)
        pagerAdapter = CategoryPagerAdapter(supportFragmentManager, fragments)
        // With saving off, the pager does not restore an earlier page on its own, so the page
        // shown is the one initData selects.
        mViewPager.setSaveEnabled(false)
        mViewPager.adapter = pagerAdapter

        initBottomPlayView()

        // The medium family marks the selected title and plain sans-serif marks the other.
        val boldTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        val regularTypeface = Typeface.create("sans-serif", Typeface.NORMAL)

        // Highlight the selected tab title and show its indicator
        mViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Only position 0 counts as likes; any other position styles the comments title as
            // selected and hides the likes indicator.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    findViewById<TextView>(ViewIds.tv_likes).run {
                        typeface = boldTypeface
                        setTextColor(getColor(R.color.os_text_primary_color))
                    }
                    findViewById<View>(ViewIds.tv_likes_view).visibility = View.VISIBLE
                    findViewById<TextView>(ViewIds.tv_comment).run {
                        typeface = regularTypeface
                        setTextColor(getColor(R.color.os_text_secondary_color))
                    }
                    findViewById<View>(ViewIds.tv_comment_view).visibility = View.GONE
                } else {
                    findViewById<TextView>(ViewIds.tv_likes).run {
                        typeface = regularTypeface
                        setTextColor(getColor(R.color.os_text_secondary_color))
                    }
                    findViewById<View>(ViewIds.tv_likes_view).visibility = View.GONE
                    findViewById<TextView>(ViewIds.tv_comment).run {
                        typeface = boldTypeface
                        setTextColor(getColor(R.color.os_text_primary_color))
                    }
                    findViewById<View>(ViewIds.tv_comment_view).visibility = View.VISIBLE
                }
            }

        })
    }

    override fun initData() {
        findViewById<ImageView>(ViewIds.iv_back).apply {
            setOnClickListener(this@MessageCenterActivity)
        }

        findViewById<TextView>(ViewIds.tv_bar_title).apply {
            setOnClickListener(this@MessageCenterActivity)
        }

        findViewById<ImageView>(ViewIds.ic_my_message_guide).apply {
            setOnClickListener(this@MessageCenterActivity)
        }

        findViewById<ImageView>(ViewIds.iv_ring).apply {
            setOnClickListener(this@MessageCenterActivity)
        }
        findViewById<TextView>(ViewIds.tv_likes).apply {
            setOnClickListener(this@MessageCenterActivity)
        }

        findViewById<TextView>(ViewIds.tv_comment).apply {
            setOnClickListener(this@MessageCenterActivity)
        }

        // The initial counts go through the same badge rule as any later update.
        updateLikeCount(likeCount)
        updateCommentCount(commentCount)

        if (tabType == 1) {
            mViewPager.setCurrentItem(1)
        } else {
            mViewPager.setCurrentItem(0)
        }
    }

    override fun onClick(v: View?) {
        // A null view has no id, so it matches no branch and the click is ignored.
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }

            // The title and the arrow icon open the same menu.
            R.id.tv_bar_title, R.id.ic_my_message_guide -> {
                showCommentMenu()
            }

            R.id.iv_ring -> {
                startActivity(Intent(this@MessageCenterActivity, LibPushNotificationActivity::class.java))
                AnalyticsManager.getInstance().logRingClick()
            }

            R.id.tv_likes -> {
                mViewPager?.setCurrentItem(0)
            }

            R.id.tv_comment -> {
                mViewPager?.setCurrentItem(1)
            }
        }
    }

    /**
     * The arrow is switched to its "up" image before the popup shows, and onDismiss switches it
     * back, so the icon tracks whether the menu is open. The popup is placed 60dp toward the start
     * and 16dp down from the bar title, and its direction follows the device's RTL setting.
     */
    fun showCommentMenu() {
        findViewById<ImageView>(ViewIds.ic_my_message_guide).setImageResource(R.drawable.ic_icon_message_up)
        val data = PopupBuilder.Builder(this@MessageCenterActivity)
                .hasShadowBg(false)
                .isLeftToRight(!DeviceUtils.isRtl(this@MessageCenterActivity))
                .offsetX(-DeviceUtils.dp2px(60))
                .offsetY(DeviceUtils.dp2px(16))
                .atView(findViewById<TextView>(ViewIds.tv_bar_title))
                .asCustom(MyCommentPopMenu(this@MessageCenterActivity, object : MyCommentPopMenu.MyCommentListener {
                    // The menu's action opens MyCommentActivity, the screen listing the user's own
                    // comments.
                    override fun onAction() {
                        startActivity(Intent(mContext, MyCommentActivity::class.java))
                    }

                    override fun onDismiss() {
                        findViewById<ImageView>(ViewIds.ic_my_message_guide).setImageResource(R.drawable.ic_icon_message_more)
                    }
                }, false)) as MyCommentPopMenu
        data.show()
    }

    // Badge counts above 99 are shown as "99+"
    fun updateLikeCount(likeNum: Int) {
        // For example, 5 shows "5", 99 shows "99", 100 shows "99+", and 0 or any negative number
        // hides the badge.
        if (likeNum > 0) {
            findViewById<TextView>(ViewIds.tv_likes_count).visibility = View.VISIBLE
            if (likeNum < 100) {
                findViewById<TextView>(ViewIds.tv_likes_count).text = likeNum.toString()
            } else {
                findViewById<TextView>(ViewIds.tv_likes_count).text = "99+"
            }
        } else {
            findViewById<TextView>(ViewIds.tv_likes_count).visibility = View.GONE
        }
    }

    /**
     * Applies the same rule as updateLikeCount to the comments badge.
     */
    fun updateCommentCount(commentNum: Int) {
        if (commentNum > 0) {
            findViewById<TextView>(ViewIds.tv_comment_count).visibility = View.VISIBLE
            if (commentNum < 100) {
                findViewById<TextView>(ViewIds.tv_comment_count).text = commentNum.toString()
            } else {
                findViewById<TextView>(ViewIds.tv_comment_count).text = "99+"
            }
        } else {
            findViewById<TextView>(ViewIds.tv_comment_count).visibility = View.GONE
        }
    }

    /**
     * Returning true asks the base activity to include the mini player on this screen.
     */
    override fun needMiniPlayerView(): Boolean {
        return true
    }

    override fun showMiniPlayerView() {
        super.showMiniPlayerView()
        // The safe calls skip any fragment that has not been created yet, so this call is harmless
        // if it runs before initView.
        likesFragment?.onMiniPlayerChanged(DeviceUtils.miniPlayerState())
        commentsFragment?.onMiniPlayerChanged(DeviceUtils.miniPlayerState())
    }

    companion object
}
