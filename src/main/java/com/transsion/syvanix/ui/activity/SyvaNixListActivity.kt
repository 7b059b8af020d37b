/*
 * Hosts one SyvaNixDetailListFragment and routes intents, pauses and teardown to its playback
 * host. On creation it finishes older instances of this activity, preloads ads, injects router
 * fields and attaches the fragment. When an id extra is present it also pauses global audio.
 * onNewIntent either jumps to an episode of the same drama or hands the fragment a new drama's
 * extras. The player, download listener and key receiver are released in onPause once finishing,
 * and the player and key receiver also in onDestroy.
 */
package com.transsion.syvanix.ui.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.binding2.ActivityCommBinding
import com.therouter.TheRouter
import com.transsion.ad.bidding.interstitial.BiddingInterstitialPreloader
import com.transsion.ad.bidding.video.VideoPreloadKt.preLoadSyvaNixAd
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.download.BaseDownloadManager
import com.transsion.syvanix.R
import com.transsion.syvanix.base.activity.BaseActivity
import com.transsion.syvanix.ui.fragment.SyvaNixDetailListFragment
import app.support.AppLogUtils
import com.transsion.base.deps.utils.ActivityLifecycleManager as ActivityRegistry

class SyvaNixListActivity : BaseActivity<ActivityCommBinding>() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Set from the "id" extra by findCurrentId; onNewIntent compares it with the incoming id to
     * choose between the same-drama and new-drama paths.
     */
    var currentId: String? = null
    var detailFragment: SyvaNixDetailListFragment? = null
    /**
     * Set true in onPause and false in onResume.
     */
    var isPaused = false
    override fun getViewBinding(): ActivityCommBinding {
        return ActivityCommBinding.inflate(layoutInflater)
    }

    override fun isStatusDark() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try{
            // 只保留最新打开的一个ShortTvListActivity
            val activities = ActivityRegistry.activities
            val filter = ArrayList<Activity>()
            // The labelled return skips registry entries of another class, acting like continue.
            activities.forEach final@{
                if (it.javaClass != this.javaClass) {
                    return@final
                }
                filter.add(it as Activity)
            }
            val filterSize = filter.size
            // Every matching entry except the last in the registry list is finished. Example: with
            // 3 matches, next is 2, so indices 0 and 1 finish and index 2 stays.
            if (filterSize - 1 > 0) {
                val allWillDelete = filter.filterIndexed { index, activity ->
                    val next = filterSize - 1
                    index == 0 || (index > 0 && index < next)
                }
                val isEmpty = allWillDelete.isEmpty()
                if (!isEmpty) {
                    allWillDelete.forEach {
                        it.finish()
                    }
                }
            }
        }catch (e: Exception) {
            // A failure while finishing older pages is only printed, and creation goes on.
            e.printStackTrace()
        }
        BiddingInterstitialPreloader.preLoadAd("SyvaNixInterstitialScene")
        preLoadSyvaNixAd()
        TheRouter.inject(this)

        // The fragment is attached before the id is read, so it exists for any later onNewIntent
        // call.
        ensureDetailFragment()
        if (findCurrentId() != null) {
            GlobalAudioPlayer.pausePlayback()
        }
    }

    /** The drama the intent asks for ("id"), kept as [currentId]. */
    fun findCurrentId(): String? {
        currentId = intent.getStringExtra("id")
        return currentId
    }

    fun ensureDetailFragment() {
        // Reuses a fragment restored under this tag after recreation rather than adding a
        // duplicate.
        var fragment = supportFragmentManager.findFragmentByTag("SyvaNixDetailListFragment") as? SyvaNixDetailListFragment
        if (fragment == null) {
            fragment = SyvaNixDetailListFragment().apply {
                arguments = intent.extras
            }.also { detailFragment = it }
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.flContent, fragment, "SyvaNixDetailListFragment")
            // commitNow attaches the fragment synchronously, so selectEpisode calls right after it
            // reach an attached fragment.
            transaction.commitNow()
        } else {
            detailFragment = fragment
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Read from the incoming intent; -1 means no episode was named.
        val oldEp = intent.getIntExtra("ep", -1)
        val newId = intent.getStringExtra("id")
        // The comparison uses the id from the previous intent, so it must happen before
        // findCurrentId overwrites currentId.
        val sameId = currentId == newId
        // setIntent runs before injection and findCurrentId so that both read the new extras.
        setIntent(intent)
        TheRouter.inject(this)
        if (sameId) {
            if (oldEp >= 0) {
                detailFragment?.selectEpisode(oldEp)
            }
            return
        } else {
            // Another drama: the page takes the new extras and starts at the requested episode
            // (the first when none is named).
            findCurrentId()
            ensureDetailFragment()
            detailFragment?.arguments = intent.extras
            detailFragment?.selectEpisode(if (oldEp >= 0) oldEp else 1)
        }

    }

    override fun onPause() {
        super.onPause()
        isPaused = true
        // Playback pauses on every pause, whether or not the page is finishing.
        detailFragment?.playbackHost?.pause()
        // Teardown runs in onPause once finishing, so the player, download listener and key
        // receiver are released when leaving starts (a page destroyed without that pause releases
        // its player and key receiver in onDestroy).
        if (isFinishing) {
            // 页面关闭时释放播放器、下载监听和按键监听
            detailFragment?.let {
                it.getViewModel().release()
                val host = it.playbackHost
                if (host != null) {
                    // The monitor is marked stopped before the player stops, and is then stopped
                    // itself.
                    host.playbackMonitor?.stopped = true
                    host.player?.stop()
                    host.playbackMonitor?.stop()
                }
                it.playbackHost?.release()
                AppLogUtils.log(it.logTag, "onDestroy  removePlayerListener", false)
                it.playbackHost?.removePlayerListener(it)
                val downloadProvider = it.getViewModel().getDownloadProvider()
                if (downloadProvider != null) {
                    BaseDownloadManager.unregisterListener(downloadProvider.downloadListener)
                    downloadProvider.listener = null
                    // Dropping the listener and items stops the provider from calling back into
                    // the closing page.
                    downloadProvider.items.clear()
                }
                val monitor = it.deviceKeyMonitor
                if (monitor != null) {
                    runCatching {
                        // runCatching absorbs failures here, such as unregisterReceiver throwing
                        // for a receiver that is not registered.
                        val receiver = monitor.receiver as BroadcastReceiver?
                        if (receiver != null) {
                            (monitor.context as Context).unregisterReceiver(receiver)
                            // Clearing the field lets onDestroy skip a second unregister after a
                            // finishing pause.
                            monitor.receiver = null
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        // A missing fragment counts as neither paused nor hidden. Playback resumes only when the
        // fragment is neither paused nor hidden.
        val isFragmentPaused = detailFragment?.isFragmentPaused ?: false
        val isHidden = detailFragment?.isHidden ?: false
        if (!isFragmentPaused && !isHidden) {
            detailFragment?.playbackHost?.resume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroyed without a finishing pause (an older page finished from the background by a
        // newer one, or destroyed by the system): the page's own player and key receiver are
        // released here. The download provider is shared with the page that stays, which
        // releases it when it closes.
        detailFragment?.let {
            it.playbackHost?.release()
            it.deviceKeyMonitor?.let { monitor ->
                runCatching {
                    // The receiver is null here if onPause already unregistered it, so the
                    // unregister runs at most once.
                    monitor.receiver?.let { receiver ->
                        monitor.context.unregisterReceiver(receiver)
                        monitor.receiver = null
                    }
                }
            }
        }
    }
}
