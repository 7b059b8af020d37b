/*
 * Decides whether the Listen Now dialog may be offered from the host fragment, and limits it to a
 * number of shows per window of days. attemptToShow first makes a quick check of host visibility,
 * the shared ListenNowCoverUtil flags, the remote enable switch, the user setting, restricted app
 * mode, home scrolling and the frequency state. If that passes and no attempt is in flight, it
 * sets attempting, checks again, and either pauses the cover or launches runAttemptToShow on the
 * view lifecycle scope. loadFrequencyState reads the remote limits and the stored window from
 * MMKV, resetting the window when it has expired. prefetch warms the view model behind the same
 * enable and mode gates.
 */
package com.transsion.fm.home.listennow

import ads.util.AdUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import appmode.AppModeState
import com.transsion.fm.home.fragment.HomeFragment
import kotlinx.coroutines.launch
import logging.Logger
import org.json.JSONObject
import remoteconfig.ConfigManager
import app.media4.PreferenceStore as SettingsStore
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class ListenNowEntryController(val host: Fragment) {

    @Volatile
    var attempting: Boolean = false

    /**
     * Scoped to the host fragment's ViewModelStore and created on first access.
     */
    val viewModel: ListenNowViewModel by lazy {
        ViewModelProvider(host)[ListenNowViewModel::class.java]
    }

    fun isHostVisible(): Boolean {
        val fragment = host
        // All four must hold: added, visible, resumed and not being removed.
        return fragment.isAdded && fragment.isVisible && fragment.isResumed && !fragment.isRemoving
    }

    fun prefetch() {
        // A parsable remote "enable" wins and is cached into AdUtils.enabled for later reads.
        val config = ConfigManager.instance.getConfig("sa_listennow_config", true)?.json()
        val enabled = if (!config.isNullOrEmpty()) {
            try {
                JSONObject(config).optBoolean("enable", AdUtils.enabled).also { AdUtils.enabled = it }
            } catch (e: Exception) {
                AdUtils.enabled
            }
        } else {
            AdUtils.enabled
        }
        if (!enabled) {
            return
        }
        if (AppModeState.isRestricted()) {
            return
        }
        viewModel.prefetch()
    }

    /**
     * Returns true once the quick check passes and no attempt was in flight, even if the second
     * pass below then declines to show.
     */
    fun attemptToShow(): Boolean {
        val willShow: Boolean
        if (isHostVisible() && !ListenNowCoverUtil.paused && !ListenNowCoverUtil.initialized && !ListenNowCoverUtil.dataLoaded) {
            val config = ConfigManager.instance.getConfig("sa_listennow_config", true)?.json()
            val enabled = if (!config.isNullOrEmpty()) {
                try {
                    JSONObject(config).optBoolean("enable", AdUtils.enabled).also { AdUtils.enabled = it }
                } catch (e: Exception) {
                    AdUtils.enabled
                }
            } else {
                AdUtils.enabled
            }
            if (enabled && SettingsStore.getInstance().getBoolean("key_todays_selection_enabled", true) && !AppModeState.isRestricted()) {
                val homeFragment = host as? HomeFragment
                // Only a HomeFragment host can skip for scrolling; hosts of other types never do.
                if (homeFragment != null && homeFragment.isScrolling) {
                    Logger.log("ListenNowEntryController", "quickCheckWillShow: home is scrolling, skip", false)
                    willShow = false
                } else {
                    val state = loadFrequencyState()
                    // Example: with the default limit 2, a stored count of 1 in a live window
                    // gives 1 < 2, so the dialog may show; a count of 2 blocks it.
                    willShow = state.showCount < state.maxTimes
                }
            } else {
                willShow = false
            }
        } else {
            willShow = false
        }
        if (!willShow) {
            return false
        }
        if (attempting) {
            return false
        }
        if (!attempting) {
            attempting = true
            // Runs the same gates again; each rejecting branch clears attempting so that a later
            // call can retry.
            val state = loadFrequencyState()
            val config = ConfigManager.instance.getConfig("sa_listennow_config", true)?.json()
            val enabled = if (!config.isNullOrEmpty()) {
                try {
                    JSONObject(config).optBoolean("enable", AdUtils.enabled).also { AdUtils.enabled = it }
                } catch (e: Exception) {
                    AdUtils.enabled
                }
            } else {
                AdUtils.enabled
            }
            if (!enabled) {
                attempting = false
            } else if (!SettingsStore.getInstance().getBoolean("key_todays_selection_enabled", true)) {
                attempting = false
            } else if (AppModeState.isRestricted()) {
                attempting = false
            } else if (state.showCount >= state.maxTimes) {
                // At the limit the cover is marked paused and any pending loader is run and
                // dropped, the same release the idle handler does when it cannot show.
                ListenNowCoverUtil.paused = true
                ListenNowCoverUtil.dataLoaded = false
                ListenNowCoverUtil.loader?.invoke()
                ListenNowCoverUtil.loader = null
                attempting = false
            } else {
                // The view lifecycle scope runs on the main thread: the popup's items are asked
                // for, then the dialog is queued on the main looper (runAttemptToShow), whose
                // idle handler clears attempting.
                host.viewLifecycleOwner.lifecycleScope.launch {
                    runAttemptToShow(state)
                }
            }
        }
        return true
    }

    companion object {

        /**
         * Each call may write to MMKV, because an expired or missing window is reset to today with
         * a count of zero.
         */
        @JvmStatic
        fun loadFrequencyState(): DialogFrequencyState {
            val daysConfig = ConfigManager.instance.getConfig("sa_listennow_config", true)?.json()
            // Days per window come from dialog_show_days; a missing, zero, negative or unparsable
            // value gives 1.
            var windowDays = if (!daysConfig.isNullOrEmpty()) {
                try {
                    val days = JSONObject(daysConfig).optInt("dialog_show_days", 1)
                    if (days <= 0) 1 else days
                } catch (e: Throwable) {
                    1
                }
            } else {
                1
            }
            if (windowDays < 1) {
                windowDays = 1
            }
            val timesConfig = ConfigManager.instance.getConfig("sa_listennow_config", true)?.json()
            // Shows allowed per window come from dialog_show_in_day, defaulting to 2; non-positive
            // or unparsable values keep the default.
            var maxTimes = 2
            if (!timesConfig.isNullOrEmpty()) {
                try {
                    val times = JSONObject(timesConfig).optInt("dialog_show_in_day", 2)
                    if (times > 0) {
                        maxTimes = times
                    }
                } catch (e: Throwable) {
                    // malformed config keeps the default
                }
            }
            if (maxTimes < 1) {
                maxTimes = 1
            }
            // Dates are kept as yyyyMMdd strings in the default locale and time zone.
            val format: DateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            format.timeZone = TimeZone.getDefault()
            val today = format.format(Date())
            val storedStart = ListenNowPrefs.getMmkv().getString("dialog_window_start_date", null)
            val storedCount = ListenNowPrefs.getMmkv().getInt("dialog_show_count", 0)
            var daysPassed: Long? = null
            if (!storedStart.isNullOrEmpty()) {
                val parser: DateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                parser.timeZone = TimeZone.getDefault()
                try {
                    val start = parser.parse(storedStart)
                    if (start != null) {
                        val now = parser.parse(today)
                        if (now != null) {
                            // Both dates parse to midnight in the same zone, so the difference is
                            // whole days except across a daylight-saving change, where rounding
                            // turns 23 or 25 hours into 1 day.
                            daysPassed = Math.round((now.time - start.time).toDouble() / TimeUnit.DAYS.toMillis(1))
                        }
                    }
                } catch (e: Throwable) {
                    // unparsable date starts a new window
                }
            }
            // The window is live only when 0 <= daysPassed < windowDays. Example: with windowDays
            // 3, a start two days ago gives 2 and stays live with the stored count, while three
            // days ago gives 3 and expires. A future or unparsable start also expires.
            val expired = !(daysPassed != null && daysPassed >= 0L && daysPassed < windowDays)
            val windowStart = if (!expired && storedStart != null) storedStart else today
            if (expired) {
                if (windowStart.isNotEmpty()) {
                    ListenNowPrefs.getMmkv().putString("dialog_window_start_date", windowStart)
                }
                ListenNowPrefs.getMmkv().putInt("dialog_show_count", 0)
            }
            // A fresh window always reports zero shows.
            val showCount = if (!expired) storedCount else 0
            return DialogFrequencyState(windowStart, showCount, maxTimes, windowDays)
        }
    }
}
