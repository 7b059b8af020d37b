/*
 * Hosts one fragment, chosen by a jump type from the launching intent, in a pager under a title
 * bar with back and search buttons. initView reads the intent extras into jumpType, tabId and
 * tabTitle, so initData, which builds the fragment from those fields, relies on initView running
 * first. The chosen fragment is the only entry in fragments, which showMiniPlayerView reads to
 * forward the current player state.
 */
package com.daldalia.xradio.home.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.daldalia.xradio.R
import com.daldalia.xradio.activity.XRadioBaseActivity
import com.transsion.widgets.RtlViewPager
import unnamed.AnalyticsManager
import unnamed.CategoryPagerAdapter
import unnamed.DeviceUtils
import unnamed.DisplayUtils
import unnamed.HomeFragment2
import unnamed.ReligionTabFragment
import unnamed.TabListFragment
import com.daldalia.xradio.R.id as ViewIds

class HomeBeadJumpActivity : XRadioBaseActivity() {

    /**
     * Selects the fragment in initData: 100, 101 and 102 each map to one fragment type, and any
     * other value, including the default 0, leaves the pager without an adapter.
     */
    private var jumpType: Int = 0
    private var tabId: Int = 0
    private var tabTitle: String? = null

    // 添加fragment
    private val fragments: MutableList<Fragment> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_home_bead_layout
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBackClicked(v: View) {
        finish()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun openSearch(v: View) {
        val intent = Intent(this, SearchActivity::class.java)
        intent.putExtra("FROM_ONLINE_TO_SEARCH", true)
        startActivity(intent)
        AnalyticsManager.getInstance().reportSearchClick()
    }

    override fun initData() {

        // Clearing first keeps the list at a single fragment if initData runs more than once.
        fragments.clear()

        var mFragment: Fragment? = null
        // 按跳转类型创建对应的fragment
        when (jumpType) {
            100 -> mFragment = HomeFragment2()
            // Forwards the intent's TAG_ID and TAG_TITLE values to the fragment under the TAB_ID
            // and TAB_TITLE argument keys.
            101 -> {
                mFragment = TabListFragment()
                val bundle = Bundle()
                bundle.putInt("TAB_ID", tabId)
                bundle.putString("TAB_TITLE", tabTitle)
                mFragment.arguments = bundle
            }
            102 -> {

                // Type 102 also hides the top bar and the mini player and sets the inherited
                // mIsReligionActivity flag; the nullable lookup skips the bar if the layout lacks
                // it.
                val layout: RelativeLayout? = findViewById(ViewIds.ll_top_bar)
                if (layout != null) {
                    layout.visibility = View.GONE
                }
                mFragment = ReligionTabFragment()
                val bundle = Bundle()
                bundle.putInt("TAB_ID", tabId)
                bundle.putString("TAB_TITLE", tabTitle)
                mFragment.arguments = bundle
                hideMiniPlayerView()
                //进入Religion
                mIsReligionActivity = true
            }
            else -> {}
        }

        // With an unknown jump type no adapter is set, but the title and both buttons below are
        // still wired.
        if (mFragment != null) {
            fragments.add(mFragment)

            val pagerAdapter = CategoryPagerAdapter(supportFragmentManager, fragments)
            findViewById<RtlViewPager>(ViewIds.view_pager).apply {
                adapter = pagerAdapter
                offscreenPageLimit = 1
            }
        }

        // title
        findViewById<TextView>(ViewIds.title_bar_title)?.text = tabTitle

        findViewById<ImageView>(ViewIds.iv_back)?.setOnClickListener { onBackClicked(it) }
        findViewById<ImageView>(ViewIds.iv_search)?.setOnClickListener { openSearch(it) }
    }

    override fun initView() {
        DisplayUtils.initStatusBar(this@HomeBeadJumpActivity)

        // The cast requires ll_top_bar to sit directly in a ConstraintLayout, and the status bar
        // height as top margin keeps the bar below the status bar.
        val lp: ConstraintLayout.LayoutParams =
            findViewById<RelativeLayout>(ViewIds.ll_top_bar).layoutParams as ConstraintLayout.LayoutParams
        lp.topMargin = DisplayUtils.getStatusBarHeight()

        intent?.apply {
            jumpType = getIntExtra("JUMP_TYPE_KEY", 0)
            tabId = getIntExtra("TAG_ID", 0)
            tabTitle = getStringExtra("TAG_TITLE")
        }

        initBottomPlayView()
    }

    override fun needMiniPlayerView() = true

    override fun showMiniPlayerView() {
        super.showMiniPlayerView()

        // Each of the three known fragment types gets the current player state from DeviceUtils;
        // any other fragment is left alone.
        if (fragments.isNotEmpty()) {
            val fragment = fragments[0]
            if (fragment is HomeFragment2) {
                fragment.updatePlayerState(DeviceUtils.getPlayerState())
            }

            if (fragment is TabListFragment) {
                fragment.updatePlayerState(DeviceUtils.getPlayerState())
            }

            if (fragment is ReligionTabFragment) {
                fragment.updatePlayerState(DeviceUtils.getPlayerState())
            }
        }
    }

    companion object {}
}
