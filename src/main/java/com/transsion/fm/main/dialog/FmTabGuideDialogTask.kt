/*
 * Shows a one-time FM bottom-tab guide overlay as a dialog task of priority 25. canShow reads an
 * MMKV "shown" flag. show polls the provider up to ten times, 300 ms apart, for a MainFragment
 * whose FM tab view is ready, then suspends while showGuideInFragment inflates the guide into the
 * window's content frame. The continuation is wrapped in a DismissResumeCallback and stored in
 * FmTabGuide.guideDialog, which is cleared when showing fails or the coroutine is cancelled. If no
 * ready fragment appears, show returns IdleResult after about three seconds.
 */
package com.transsion.fm.main.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.view.ViewGroup
import app.analytics4.AnalyticsReporter
import app.callbacks2.SettingsClickListener
import app.config3.Logs
import app.media4.MmkvProvider
import app.policy.GuidePolicy
import com.transsion.base.common.data.enum_.BottomTabType
import com.transsion.base.deps.dialog.DialogDescriptor
import com.transsion.base.deps.dialog.IdleResult
import com.transsion.fm.main.FmTabGuide
import com.transsion.fm.main.GuideDismissTask
import com.transsion.fm.main.MainActivityProvider
import com.transsion.fm.main.MainFragment
import com.transsion.fm.main.R
import com.transsion.fm.main.TabGuideLayouter
import main.binding.MainFragmentBinding
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Dialog descriptor for FM tab guide.
 * Priority: 25
 */
class FmTabGuideDialogTask(
    private val fragmentProvider: MainActivityProvider
) : DialogDescriptor {

    override fun getTag(): String
        = "fm_tab_guide"

    override fun getPriority(): Int
        = 25

    /**
     * Only the stored shown flag decides here; a missing key counts as not shown.
     */
    override fun canShow(): Boolean {
        // Check if already shown
        val alreadyShown = MmkvProvider.getMmkv().getBoolean("key_fm_tab_guide_shown", false)
        return !alreadyShown
    }

    override suspend fun show(): Any? {
        // Wait for fragment view ready
        for (i in 0 until 10) {  // Max 3 seconds
            // Before the main fragment exists, the provider may return null or another type; both
            // cases lead to another 300 ms wait.
            val fragment = fragmentProvider() as? MainFragment
            if (fragment != null && fragment.isFmTabViewReady()) {
                // Suspends until DismissResumeCallback resumes cont, or resumes at once with
                // IdleResult when the overlay could not be attached, so a failed show does not
                // leave the caller suspended.
                return suspendCancellableCoroutine { cont ->
                    val callback = DismissResumeCallback(cont, 0)
                    if (!showGuideInFragment(fragment, callback)) {
                        FmTabGuide.guideDialog = null
                        if (cont.isActive) cont.resume(IdleResult.instance)
                    } else {
                        // Clearing the shared reference on cancellation keeps FmTabGuide from
                        // holding the cancelled continuation.
                        cont.invokeOnCancellation { FmTabGuide.guideDialog = null }
                    }
                }
            }
            // Ten tries 300 ms apart bound the wait at about 3 s before giving up with IdleResult.
            delay(300)
        }
        return IdleResult.instance
    }

    /**
     * Returns true only when the overlay was added to the content frame; on every false return the
     * caller clears FmTabGuide.guideDialog and resumes with IdleResult.
     */
    private fun showGuideInFragment(fragment: MainFragment, callback: DismissResumeCallback): Boolean {
        val guideDialog = callback
        val binding = (fragment.binding as MainFragmentBinding?) ?: return false
        val fragmentView = binding.root ?: return false
        val bottomNav = binding.bottomTab

        // Find FM tab
        val tabs = fragment.appTab
            ?.bottomTabs ?: return false
        // The FM tab's position in appTab's list is used as the index into the bottom tab layout,
        // so both lists must keep the same order.
        val fmTabIndex = tabs.indexOfFirst { it.btTabType == BottomTabType.FM.value }
        if (fmTabIndex < 0) return false

        val fmTab = bottomNav.getTabAt(fmTabIndex)
        val fmTabView = fmTab?.view ?: return false

        // Check fragment state again
        if (!fragment.isFmTabViewReady()) return false

        // This is stored before the later checks, which is why show clears it on every false
        // result.
        FmTabGuide.guideDialog = guideDialog

        // Check Simba config...
        MmkvProvider.getMmkv().getLong("key_config_simba_fetch_time", 0L)
        val lastFetchTime = MmkvProvider.getMmkv().getLong("key_config_last_simba_fetch_time", 0L)
        // The guide is only attempted when the last Simba fetch time is zero or negative, that is,
        // when none was recorded.
        if (lastFetchTime <= 0) {
            if (GuidePolicy.getInstance().requiresRemoteSwitch()) {
                val bean = Logs.getConfigManager().getConfig("sa_fm_tab_guide_switch", true)
                val enabled = bean?.value?.toIntOrNull()
                // When the remote switch is required, only a config value that parses to exactly 1
                // allows the guide; a missing bean or text such as "true" blocks it.
                if (enabled != 1) return false
            }
            // Rechecks the shown flag and skips when a guide view is already attached, so a
            // repeated call cannot add a second overlay.
            if (!MmkvProvider.getMmkv().getBoolean("key_fm_tab_guide_shown", false) &&
                FmTabGuide.getAttachedGuideView() == null
            ) {
                // Attach to the window's content frame for overlay support
                val rootView = fragmentView.rootView
                // android.R.id.content is the activity's content frame, so the overlay sits above
                // the whole fragment hierarchy rather than inside the bottom navigation.
                val contentFrameLayout = rootView.findViewById<ViewGroup>(android.R.id.content)

                if (contentFrameLayout != null) {
                    val guideView = LayoutInflater.from(contentFrameLayout.context)
                        .inflate(R.layout.layout_fm_tab_guide, contentFrameLayout, false)

                    guideView.tag = "main_fm_tab_guide_overlay_view"
                    // An elevation of 1 draws the overlay above siblings that have zero elevation.
                    guideView.elevation = 1f

                    // Add to content frame layout to ensure it's on top
                    contentFrameLayout.addView(
                        guideView,
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                    )

                    guideView.bringToFront()

                    // Save reference
                    FmTabGuide.guideView = WeakReference(guideView)

                    // Position after layout pass
                    guideView.post(
                        TabGuideLayouter(guideView, fmTabView, contentFrameLayout)
                    )

                    // Initially hide to avoid showing at wrong position
                    guideView.visibility = View.VISIBLE
                    // Alpha 0 keeps the overlay invisible while TabGuideLayouter, posted to run
                    // after layout, places it by fmTabView. The fade to alpha 1 over 300 ms then
                    // runs GuideDismissTask when it ends.
                    guideView.alpha = 0f

                    // Analytics
                    val params = hashMapOf<String, String?>("dialog_name" to "fm_bottom_tab_guide")
                    AnalyticsReporter.reportEvent("/home/Discover", "dialog_show", params)

                    // Show with animation
                    guideView.animate()
                        .alpha(1f)
                        .setDuration(300)
                        .withEndAction(GuideDismissTask(1, guideView))
                        .start()

                    // Click listener
                    guideView.setOnClickListener(
                        SettingsClickListener(2)
                    )

                    // Returning true keeps show suspended until the callback stored in FmTabGuide
                    // resumes it.
                    return true
                }
            }
        }

        // Reached when a fetch time is recorded, when the guide was already shown or attached, or
        // when no content frame was found.
        return false
    }
}
