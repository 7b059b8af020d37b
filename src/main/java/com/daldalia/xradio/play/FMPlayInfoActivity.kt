/*
 * Hosts one FM radio fragment in a single-page ViewPager inside a finishable panel, and sends
 * every exit (a panel finish or a back press) through exitToMain. exitToMain may relaunch the main
 * screen in a new task, then finishes and posts a FinishEvent. bindFragment wires the fragment's
 * scroll view into the panel, then applies a night-aware transparent bar style.
 */
package com.daldalia.xradio.play

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import com.daldalia.xradio.R
import com.daldalia.xradio.activity.TransitToMainActivity
import com.daldalia.xradio.activity.XRadioBaseActivity
import com.daldalia.xradio.home.fragment.FMRadioFragment
import com.daldalia.xradio.views.TopToBottomFinishLayout
import androidx.viewpager.widget.ViewPager
import unnamed.AppLaunchState
import unnamed.CategoryPagerAdapter
import unnamed.DeviceUtils
import unnamed.DisplayUtils
import org.greenrobot.eventbus.EventBus
import unnamed.FinishEvent

class FMPlayInfoActivity : XRadioBaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_fm_play_info
    }

    override fun initData() {

    }

    override fun initView() {
        val mFragmentList = listOf(FMRadioFragment())
        val mAdapter = CategoryPagerAdapter(supportFragmentManager, mFragmentList)
        view_pager.adapter = mAdapter
        view_pager.offscreenPageLimit = 1
        // A panel finish goes through exitToMain, not a plain finish, so the launch-state check
        // still runs.
        panel.setOnFinishListener { exitToMain() }
    }

    /**
     * Empty override, so the base implementation does not run here.
     */
    override fun initTranslucentStatusBar() {
    }

    private val view_pager: ViewPager get() = findViewById(R.id.view_pager)
    private val panel: TopToBottomFinishLayout get() = findViewById(R.id.panel)

    fun exitToMain() {
        try {
            // Only state 1 starts TransitToMainActivity, and NEW_TASK with CLEAR_TASK makes it the
            // root of a fresh task that replaces this one. Any other state just finishes.
            if (AppLaunchState.state == 1) {
                val topIntent = Intent()
                topIntent.setClass(this, TransitToMainActivity::class.java)
                topIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(topIntent)
            }
            finish()
            EventBus.getDefault().post(FinishEvent())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        exitToMain()
        super.onBackPressed()
    }

    fun bindFragment(fmRadioFragment: FMRadioFragment) {
        // Top padding equal to the status bar height keeps the content below the transparent
        // status bar.
        panel.run {
            coordinatorScrollView = fmRadioFragment.getScrollView()
            setPadding(0, DisplayUtils.statusBarHeight(), 0, 0)
        }
        applySystemBarStyle()
    }

    override fun setNavigationAndStatusBarColor() {
    }

    fun applySystemBarStyle() {
        if (mWindow == null) {
            mWindow = window
        }
        val decorView = mWindow.decorView

        val night = DeviceUtils.isNightMode(mContext)
        val systemUiVis: Int
        val naviColor: Int
        // Night mode leaves out the light-bar flags, which keeps the icons light, while day mode
        // sets both light-bar flags for dark icons. Only the night branch adds LAYOUT_STABLE.
        if (night) {
            systemUiVis = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            naviColor = resources.getColor(R.color.navigation_dark, null)
        } else {
            systemUiVis = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            naviColor = resources.getColor(R.color.navigation_light, null)
        }


        decorView.systemUiVisibility = systemUiVis
        mWindow.navigationBarColor = naviColor
        mWindow.statusBarColor = Color.TRANSPARENT
        mWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
