package androidx.room.coroutines

import actions.ActionBundle
import analytics.EventTracker
import android.app.job.JobScheduler
import android.os.Build
import android.support.v4.media.session.a0_2
import android.widget.ImageButton
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.y_2
import androidx.work.impl.WorkDatabase
import bindings.BoundCallback
import callbacks.IndexedCallback
import com.blankj.utilcode.util.Utils
import com.facebook.biddingkit.logging.f_2
import com.transsion.base.BasePageActivity
import com.transsion.base.BasePageFragment
import com.transsion.base.deps.player.heartbeat.HeartbeatRecord
import com.transsion.base.deps.player.heartbeat.HeartbeatReporter
import com.transsion.base.deps.player.heartbeat.HeartbeatScheduler as HeartbeatTimer
import com.transsion.base.player.R
import com.transsion.base.player.action.favorite.FavoriteActionHandler
import com.transsion.base.player.view.BackgroundViewCard
import com.transsion.base.player.view.FavoriteViewCard
import com.transsion.fm.player.viewcard.radio.RadioBackgroundViewCard
import com.transsion.base.widgets.R as WidgetsR
import com.transsion.core.pool.PoolCallback
import com.transsion.fm.ad.commonnativeadhelper.CommonNativeAdHelper
import com.transsion.fm.content.category.bean.CategoryTrendingRequest
import com.transsion.fm.download.episode.DownloadEpisodeFragment
import com.transsion.fm.download.page.DownloadManagerFragment
import com.transsion.fm.download.tab.TabFragmentHolder
import com.transsion.fm.history.page.HistoryFragment
import com.transsion.fm.home.listennow.ListenNowHost
import com.transsion.fm.home.listennow.ListenNowViewModel
import com.transsion.fm.home.listennow.core.ListenNowController
import com.transsion.fm.home.operate.OperateTabFragment
import com.transsion.fm.home.operate.provider.OperateFeedAdProvider
import com.transsion.fm.me.favorites.FavoriteFragment
import com.transsion.fm.player.core.PlayerSizeProvider
import com.transsion.fm.player.dialog.SleepTimerDialog
import app.radio.detail.RadioDetailPresenter
import com.transsion.fm.radio.detail.fragment.ScheduleFragment
import com.transsion.fm.radio.detail.fragment.ScheduleViewModel
import com.transsion.player.fm.FMBufferMode
import com.transsion.player.fm.dual.BaseDualPlayerManager.RelayState
import com.transsion.player.fm.dual.StandbyStateStore
import com.transsion.player.syvanix.preload.PreloadHelper
import com.transsion.push.db.PermanentPushDatabase_Impl
import com.transsion.push.db.PushEventDaoImpl
import com.transsion.syvanix.R as SyvaNixR
import com.transsion.syvanix.base.activity.BaseActivity
import com.transsion.syvanix.ui.adapter.SyvaNixListAdapter
import com.transsion.syvanix.ui.fragment.SyvaNixDetailListFragment
import datasource.RequestHolder
import jobscheduling.JobSchedulerCompat
import jobscheduling.SystemJobs
import app.player2.AudioPlayer as FmPlayer
import playerheartbeat.HeartbeatTracker
import reporting.ReportSender

/**
 * Runs one of several actions on [target], selected by [kind].
 */
internal class DispatchingFunction(val target: Any, val kind: Int) : () -> Any? {
    /**
     * Each kind casts target to its own type, so a mismatched pair throws ClassCastException. Any
     * kind above 28 falls to the last branch.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // In SQLite, ":memory:" names a database held only in memory, with no file behind it.
            0 -> (target as a0_2).open(":memory:")
            1 -> {
                androidx.work.impl.utils.d_2.a(target as androidx.work.impl.l)
                Unit
            }
            2 -> {
                val workManager = target as androidx.work.impl.q_2
                val context = workManager.e
                // On API 34 and above the compat scheduler's jobs are cancelled first. Every level
                // still cancels its pending jobs one by one below.
                if (Build.VERSION.SDK_INT >= 34) {
                    JobSchedulerCompat.getScheduler(context).cancelAll()
                }
                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler?
                val allPendingJobs = SystemJobs.getPendingJobs(context, jobScheduler)
                // A null or empty list leaves nothing to cancel.
                if (allPendingJobs != null && !allPendingJobs.isEmpty()) {
                    for (jobInfo in allPendingJobs) {
                        SystemJobs.cancelJob(jobScheduler, jobInfo.id)
                    }
                }
                val workDatabase: WorkDatabase = workManager.g
                val workSpecDao = workDatabase.F()
                val database = workSpecDao.a
                database.b()
                val sharedStatement = workSpecDao.n
                // The statement is released in the outer finally, so it returns to the shared
                // holder even when the update or the transaction end throws.
                val statement = sharedStatement.acquire()
                try {
                    database.c()
                    try {
                        statement.executeUpdate()
                        // y() runs only after executeUpdate succeeds. s() runs in the finally
                        // either way.
                        database.y()
                    } finally {
                        database.s()
                    }
                } finally {
                    sharedStatement.release(statement)
                }
                // Reached only if the update did not throw.
                androidx.work.impl.i_2.b(workManager.f, workDatabase, workManager.i)
                Unit
            }
            3 -> {
                val player = target as FmPlayer
                // A helper is built only in ACTIVE buffer mode. Every other mode yields null.
                if (player.bufferMode == FMBufferMode.ACTIVE) PreloadHelper(Utils.getApp()) else null
            }
            4 -> (target as RequestHolder).request as CategoryTrendingRequest?
            5 -> {
                val activity = target as BasePageActivity<*>
                val config = activity.newLogViewConfig()
                // A null config is returned as is. Otherwise it is enabled first.
                if (config != null) {
                    config.enabled = true
                }
                config
            }
            6 -> {
                val fragment = target as BasePageFragment<*, *>
                val config = fragment.newLogViewConfig()
                if (config != null) {
                    config.enabled = true
                }
                config
            }
            7 -> {
                val store = (target as f_2).store
                val player = store.player
                // A cancel is logged when a player exists or the state is not IDLE. A release is
                // logged only when a player exists.
                if (player != null || store.relayState != RelayState.IDLE) {
                    val state = store.relayState
                    val hasPlayer = player != null
                    store.log("cancelStandby key=" + null + " state=" + state + " hasPlayer=" + hasPlayer)
                }
                val standbyPlayer = store.player
                if (standbyPlayer != null) {
                    val state = store.relayState
                    val hasPlayer = standbyPlayer != null
                    store.log("releaseStandby key=" + null + " state=" + state + " hasPlayer=" + hasPlayer)
                }
                // The listener is detached before the player is released. The store then ends IDLE
                // with no player, whether or not one existed.
                store.player?.removeListener(store.listener)
                store.player?.release()
                store.player = null
                store.updateState(null, RelayState.IDLE, false)
                Unit
            }
            8 -> {
                val tracker = target as HeartbeatTracker
                val record = tracker.record as HeartbeatRecord?
                if (record != null) {
                    // When the tracker is not running, only the timer is cancelled and nothing is
                    // sent. When it is running, the record is sent, its duration reset and the
                    // next report scheduled.
                    if (!tracker.running) {
                        (tracker.timer as HeartbeatTimer).cancel()
                    } else {
                        tracker.cancelSchedule()
                        ReportSender.send(record)
                        record.duration = 0L
                        tracker.schedule()
                    }
                }
                Unit
            }
            9 -> {
                val reporter = target as HeartbeatReporter
                val record = reporter.record
                if (record != null) {
                    if (!reporter.running) {
                        reporter.timer.cancel()
                    } else {
                        val shortInterval = record.shortInterval
                        // One minute for short intervals, five minutes otherwise
                        val intervalMs = if (shortInterval) 60000L else 300000L
                        // The copy keeps the duration from before the reset below. For example,
                        // 45000 accumulated is sent while the live record restarts at 0.
                        val snapshot = HeartbeatRecord(
                            record.id,
                            record.enabled,
                            shortInterval,
                            intervalMs,
                            record.startTime,
                            record.duration
                        )
                        record.duration = 0L
                        ReportSender.send(snapshot)
                        reporter.schedule()
                    }
                }
                Unit
            }
            10 -> {
                val card = target as BackgroundViewCard
                val playerBg = R.id.player_bg
                card.findViewById<ImageView>(playerBg)
            }
            11 -> {
                val card = target as FavoriteViewCard
                val favoriteButton = R.id.player_btn_favorite
                card.findViewById<ImageButton>(favoriteButton)
            }
            12 -> {
                val card = target as RadioBackgroundViewCard
                val playerBg = R.id.player_bg
                card.findViewById<ImageView>(playerBg)
            }
            13 -> {
                val fragment = target as DownloadEpisodeFragment
                fragment.reload()
                fragment.refreshSelection()
                Unit
            }
            14 -> {
                (target as DownloadManagerFragment).refresh()
                Unit
            }
            15 -> {
                (target as HistoryFragment).reload()
                Unit
            }
            16 -> {
                val owner: Fragment = (target as ListenNowHost).fragment
                val provider = ViewModelProvider(
                    owner.viewModelStore,
                    owner.defaultViewModelProviderFactory,
                    owner.defaultViewModelCreationExtras
                )
                val modelClass = ListenNowViewModel::class
                // qualifiedName is null for local and anonymous classes, which cannot key a
                // ViewModel.
                val canonicalName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // This matches ViewModelProvider's default key format, so callers using the plain
                // class lookup share the same instance.
                provider["androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName", modelClass.java]
            }
            17 -> {
                val controller = target as ListenNowController
                val indexedCallback = IndexedCallback(controller, 16)
                val scope = controller.scope
                val favoriteHandler = FavoriteActionHandler(scope)
                val dispatcher = a0_2(favoriteHandler, controller, false)
                val poolCallback = PoolCallback(23)
                val boundCallback = BoundCallback(poolCallback, controller, false)
                val callback = androidx.webkit.internal.l(controller, 18)
                ActionBundle(indexedCallback, dispatcher, boundCallback, callback)
            }
            18 -> {
                // If the held fragment is null, nothing reloads.
                val fragment = (target as TabFragmentHolder).fragment as OperateTabFragment?
                fragment?.reload()
                Unit
            }
            19 -> {
                val provider = target as OperateFeedAdProvider
                val sceneType = provider.sceneType
                // Only sceneType 1 selects the discover names. Any other value, including 0, gets
                // the radio-station names.
                val sceneName =
                    if (sceneType == 1) "FmHomeDiscoverTrendingListScene" else "FmHomeOnlineRadioStationsListScene"
                val scope = y_2.h(provider.owner)
                val adHelper = CommonNativeAdHelper(sceneName, scope)
                adHelper.feedName = if (provider.sceneType == 1) "discover_feed" else "online_r_feed"
                adHelper.maxCount = 4
                adHelper
            }
            20 -> {
                val fragment = target as FavoriteFragment
                // The dialog may be null. The reload runs either way.
                fragment.loadingDialog?.dismiss()
                fragment.reload()
                Unit
            }
            // Converted to pixels for the current screen density and rounded to a whole number.
            21 -> (target as PlayerSizeProvider).context.resources.getDimensionPixelSize(WidgetsR.dimen.dp_280)
            22 -> {
                (target as SleepTimerDialog).dismiss()
                Unit
            }
            23 -> {
                (target as RadioDetailPresenter).loadDetail(null, null)
                Unit
            }
            24 -> {
                // Only the cast runs, so a wrong type throws. Otherwise the result is null.
                target as ScheduleFragment
                null
            }
            25 -> {
                (target as ScheduleViewModel).loadData(null, null)
                Unit
            }
            // A new DAO is built on every call. Nothing is cached here.
            26 -> PushEventDaoImpl(target as PermanentPushDatabase_Impl)
            27 -> {
                // Only the cast runs, so a wrong type throws. Otherwise the result is null.
                target as BaseActivity<*>
                null
            }
            28 -> {
                val noCalendarPermission = SyvaNixR.string.short_tv_no_calender_permission
                (target as SyvaNixListAdapter).showMessage(noCalendarPermission)
                Unit
            }
            else -> {
                // The cast checks the type only. The tracked event does not use the fragment.
                target as SyvaNixDetailListFragment
                EventTracker.track("minitv_play")
                Unit
            }
        }
    }
}
