/*
 * Shows an uploader's profile: a header with avatar, nickname, bio and a listener count, above a
 * two-tab pager kept in step with a tab indicator. initView wires the views and shows a
 * placeholder header. It then starts three collectors. observeData picks the uploader (the given
 * id, else the signed-in user) and asks the view model for profile info, and each emitted info
 * redraws the header. Refresh events only set a flag, and onResume later reloads both lists and
 * may switch tabs.
 */
package com.transsion.fm.ugc.publish.profile

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.common.reflect.MultiPurposeHolder
import com.gyf.immersionbar.ImmersionBar
import com.therouter.TheRouter
import com.transsion.base.BasePageActivity
import com.transsion.base.deps.utils.openLink
import com.transsion.baseui.resource.R
import com.transsion.fm.me.favorites.TabTitleAdapter
import com.transsion.fm.player.viewcard.radio.RadioServiceSupplier
import com.transsion.fm.ugc.publish.profile.api.UGCProfileInfo
import com.transsion.fm.ugc.publish.R as UgcR
import app.analytics4.AnalyticsReporter
import app.analytics4.LogViewConfig
import media.ImageHelper
import app.network.body.HostListener
import app.support.AppLogUtils
import service.ConfigService
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import publish.binding.UgcProfileBinding

class UGCProfileActivity : BasePageActivity<UgcProfileBinding>() {

    companion object {
        const val defaultIndex = 0
    }

    val pages by lazy(RadioServiceSupplier(13))
    private val tabTitles by lazy(SplitFlapEntranceViewMainContainerAdapter(this, 0))
    /**
     * Turns a requested tab value into a pager position: 1 maps to 0 and 2 maps to 1. Any other
     * value, 0 included, leaves the page where it is.
     */
    private val tabIndexMap = mapOf(1 to 0, 2 to 1)

    /** The upload button's menu: create a collection, upload a single sound. */
    @JvmField
    val menuItems = lazy(UGCProfileMenuSupplier(this, 0))

    lateinit var reporter: MultiPurposeHolder
    var pageChangeListener: ProfilePageSyncListener? = null
    private val viewModel: UGCProfileViewModel by viewModels()
    private val sessionLazy by lazy(RadioServiceSupplier(14))
    /**
     * Set by refresh events and cleared in onResume, so a burst of events causes one reload the
     * next time the page resumes.
     */
    var needsRefresh: Boolean = false
    @JvmField
    var uploaderId: String? = null
    @JvmField
    var nicknameFallback: String? = null
    @JvmField
    var avatarFallback: String? = null
    var profileInfo: UGCProfileInfo? = null
    override fun isTranslucent(): Boolean {
        return true
    }

    override fun getViewBinding(): UgcProfileBinding {
        TheRouter.inject(this)
        return UgcProfileBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        fitAndroidV(binding.navigationSpacer)
        binding.tvUpload.setOnClickListener(UGCProfileActionClickListener(this, 0))
        val resolvedUploader = uploaderId?.trim()
        // The upload button shows only for the signed-in user's own profile. For example, an id of
        // "  " trims to "" and still counts as own.
        binding.tvUpload.visibility = if (resolvedUploader.isNullOrEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        viewModel.loadMoreEnabledState.value = resolvedUploader.isNullOrEmpty()
        reporter = MultiPurposeHolder(uploaderId?.trim(), sessionLazy as ConfigService?, binding.viewPager)
        binding.titleLayout.setBackOnclick(UGCProfileActionClickListener(this, 1))
        // Draws the fallbacks and a count of "0" straight away, before any profile info arrives.
        bindProfile(null)
        binding.viewPager.adapter = UGCProfilePagerAdapter(this)
        // The limit equals the page count, so every tab stays alive while the user swipes.
        binding.viewPager.offscreenPageLimit = (pages as List<*>).size
        val navigator = CommonNavigator(this).apply {
            isAdjustMode = false
            adapter = TabTitleAdapter(this@UGCProfileActivity, 1)
        }
        binding.magicIndicator.navigator = navigator
        // The title container only exists once the navigator is attached to the indicator
        navigator.titleContainer?.apply {
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            // The transparent divider only adds fixed-width gaps between tab titles.
            dividerDrawable = FixedWidthColorDrawable(Color.TRANSPARENT)
        }
        val listener = ProfilePageSyncListener(binding.magicIndicator, this)
        binding.viewPager.registerOnPageChangeCallback(listener)
        // Kept so onDestroy can unregister the same callback.
        pageChangeListener = listener
        observeProfileInfo()
        observeRefreshEvents()
        observeData()
        binding.magicIndicator.visibility = View.VISIBLE
        binding.tabDivider.visibility = View.VISIBLE
        binding.viewPager.visibility = View.VISIBLE
        // Page position 0 is reported as "collection" and any other position as "sound".
        val pageName = reporter.let {
            if ((it.b as ViewPager2).currentItem == 0) "collection" else "sound"
        }
        val userType = reporter.let { it.d as String }
        val params = HashMap<String, String>().apply {
            // A missing uploader is reported as an empty string.
            put("uploader_id", reporter.let { it.c as String? } ?: "")
            put("uploader_type", userType)
            put("page_tab_name", pageName)
        }
        AppLogUtils.logError("UGCProfileReport", "reportPt map = $params", false)
        AnalyticsReporter.reportEvent("/ugc/profile", "pt", params)
    }

    private fun observeProfileInfo() {
        lifecycleScope.launch {
            viewModel.profileInfo.collect { info ->
                profileInfo = info
                bindProfile(info)
            }
        }
    }

    private fun observeRefreshEvents() {
        lifecycleScope.launch {
            UGCProfileViewModel.refreshEvents.collect {
                // The lists are not reloaded here; the reload waits for onResume.
                needsRefresh = true
            }
        }
    }

    private fun observeData() {
        val resolvedUploader = uploaderId?.trim()?.takeIf { it.isNotBlank() }
        viewModel.loadMoreEnabledState.value = resolvedUploader == null
        // Without an explicit uploader, fall back to the signed-in user
        val session = resolvedUploader
            ?: (sessionLazy as ConfigService?)?.let { (it as HostListener).getUserInfo() }?.userId?.takeIf { it.isNotBlank() }
        viewModel.uploaderIdState.value = session
        viewModel.getProfileInfo(session)
    }

    private fun bindProfile(info: UGCProfileInfo?) {
        val user = info?.userInfo
        val avatar = user?.avatar ?: avatarFallback
        if (avatar.isNullOrBlank()) {
            binding.avatarView.setImageResource(R.drawable.ic_me_default_avatar)
        } else {
            ImageHelper.createBlurHashHelper(this).load(avatar)
                .placeholder(R.drawable.ic_me_default_avatar)
                .into(binding.avatarView)
        }
        // Blank values are skipped at each step, so the nickname falls back to nicknameFallback
        // and then to an empty string.
        binding.tvNickname.text = user?.nickname?.takeIf { it.isNotBlank() } ?: nicknameFallback?.takeIf { it.isNotBlank() }.orEmpty()
        binding.tvBio.text = user?.profile?.takeIf { it.isNotBlank() } ?: getString(UgcR.string.ugc_profile_bio_fallback)
        // Negative counts are clamped to 0. For example, 999 gives "999", 1500 gives "1.5K" and
        // 2_340_000 gives "2.3M".
        val audienceNum = (info?.audienceNum ?: 0).coerceAtLeast(0)
        val tunedNum = when {
            audienceNum < 1000 -> audienceNum.toString()
            audienceNum < 1_000_000 -> String.format("%.1fK", audienceNum / 1000.0f)
            else -> String.format("%.1fM", audienceNum / 1_000_000.0f)
        }
        binding.tvTuned.text = getString(UgcR.string.ugc_profile_tuned_in, tunedNum)
    }

    /** The upload menu's pick: the album editor for a new collection (0), else the voice upload. */
    fun openUploadEntry(index: Int) {
        // Index 0 opens the album editor path; every other index opens voice upload.
        openLink("fmraido://www.online.com?type=" + if (index == 0) "/ugc/album_editor" else "/ugc/voice_upload", "")
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so the pager holds no callback into the finished
        // activity.
        pageChangeListener?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
        pageChangeListener = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            needsRefresh = false
            // Both lists are reloaded, because the event that set the flag does not say which one
            // changed.
            viewModel.refreshAlbums()
            viewModel.refreshSounds()
            // A tab asked for by openPublishTab is shown once, then forgotten.
            tabIndexMap[ProfileViewModel.requestedTab]?.let { binding.viewPager.currentItem = it }
            // Reset to 0, which the tab map ignores, so a later resume keeps the user's current
            // tab.
            ProfileViewModel.requestedTab = 0
            // Clearing the reported keys lets the refreshed items be reported again.
            for (fragment in supportFragmentManager.fragments) {
                when (fragment) {
                    is UGCProfileCollectionFragment -> fragment.analyticsHelper.tracker.reportedKeys.clear()
                    is UGCProfileSoundFragment -> fragment.menuHelper.tracker.reportedKeys.clear()
                }
            }
        }
    }

    override fun setStatusBar() {
        super.setStatusBar()
        // The activity is translucent, so the title bar is given status-bar spacing here.
        ImmersionBar.with(this).titleBar(binding.titleLayout).init()
    }

    override fun newLogViewConfig(): LogViewConfig {
        // Uses the same page path as the "pt" event in initView.
        return LogViewConfig("/ugc/profile", true)
    }
}
