package com.transsion.syvanix.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.Player
import app.binding2.SyvaNixDetailBinding
import com.transsion.base.download.BaseDownloadManager
import com.transsion.base.download.constant.DownloadState
import com.transsion.fm.download.api.JalvaRelBean
import com.transsion.syvanix.bean.Subject
import com.transsion.syvanix.viewmodel.SyvaNixViewModel
import com.transsion.syvanix_pugc.base.util.DeviceKeyMonitor
import kotlinx.coroutines.launch

/**
 * The short-drama page that SyvaNixListActivity hosts. Its arguments name the drama ("id"), the
 * episode to start with ("ep", from 1) and where in it ("ms"). It plays the episodes that are
 * downloaded, one after another, on a full-screen surface; the drama, its episodes and the episode
 * that plays are the activity's SyvaNixViewModel. The home and recent-apps keys pause it.
 */
class SyvaNixDetailListFragment : Fragment(), Player.Listener, DownloadCallback {

    val logTag = "SyvaNixDetailListFragment"

    var playbackHost: SyvaNixPlaybackHost? = null
        private set

    var deviceKeyMonitor: DeviceKeyMonitor? = null
        private set

    var isFragmentPaused = false
        private set

    /** The drama shown. */
    val subjectId: String?
        get() = arguments?.getString("id")

    val subject: Subject?
        get() = getViewModel().subject.value

    fun getViewModel(): SyvaNixViewModel = ViewModelProvider(requireActivity())[SyvaNixViewModel::class.java]

    /** The page's layout; the loading bar shows until an episode plays. */
    var binding: SyvaNixDetailBinding? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = SyvaNixDetailBinding.inflate(inflater, container, false)
        binding = created
        return created.rootView.apply {
            setBackgroundColor(Color.BLACK)
            addView(SurfaceView(context), 0, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val surfaceView = (view as ViewGroup).getChildAt(0) as SurfaceView
        playbackHost = SyvaNixPlaybackHost(requireContext(), surfaceView).also { it.addPlayerListener(this) }
        deviceKeyMonitor = DeviceKeyMonitor(requireContext(), this).also { it.register() }
        getViewModel().getDownloadProvider()?.let {
            it.syvaNixUiFragment = this
            // A drama page that closed took the provider's listener off the download service: hear it again, once.
            BaseDownloadManager.unregisterListener(it.downloadListener)
            BaseDownloadManager.registerListener(it.downloadListener)
        }
        getViewModel().currentEpisode.observe(viewLifecycleOwner) { ep -> playDownloaded(ep) }
        loadData()
    }

    /** Starts with the episode the arguments ask for, unless one already plays. */
    fun loadData() {
        val viewModel = getViewModel()
        if (viewModel.currentEpisode.value == null) {
            viewModel.playEpisode(arguments?.getInt("ep", 1) ?: 1)
        }
    }

    fun selectEpisode(ep: Int) {
        getViewModel().playEpisode(ep)
    }

    /** The network is back: what was playing goes on. */
    fun onNetworkRestored() {
        if (!isFragmentPaused && !isHidden) playbackHost?.resume()
    }

    /** Plays episode [ep] of the drama from its downloaded file; nothing when it isn't downloaded. */
    private fun playDownloaded(ep: Int) {
        val dramaId = subjectId ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            val record = downloadedRecord(dramaId, ep) ?: return@launch
            val path = (record.taskBean ?: BaseDownloadManager.queryTask(record.downloadTaskId))?.path ?: return@launch
            // The start position of the arguments applies to the first episode only.
            val startMs = arguments?.getLong("ms", 0L) ?: 0L
            arguments?.putLong("ms", 0L)
            playbackHost?.play(path, startMs)
        }
    }

    /**
     * Episode [ep]'s download record: the one the provider heard of since it was made, else the
     * download service's completed one (downloaded before the page opened, or before a restart).
     */
    private suspend fun downloadedRecord(dramaId: String, ep: Int): JalvaRelBean? {
        val provider = getViewModel().getDownloadProvider() ?: return null
        return provider.downloadCache.values.firstOrNull { it.albumId == dramaId && it.ep == ep }
            ?: provider.getDownloadManager()?.getAlbumDownloadInfo(dramaId)
                ?.firstOrNull { it.ep == ep && it.taskBean?.status == DownloadState.COMPLETED }
    }

    override fun playSubject() {
        getViewModel().currentEpisode.value?.let { playDownloaded(it) }
    }

    override fun onDownloadSuccess(ep: Int, albumId: String?) {
        if (albumId != subjectId) return
        view?.post {
            if (getViewModel().currentEpisode.value == ep && playbackHost?.player?.isPlaying != true) playDownloaded(ep)
        }
    }

    /** At the end of an episode the next one plays, if the drama has it or it is downloaded. */
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY) binding?.pbLoading?.visibility = View.GONE
        if (playbackState != Player.STATE_ENDED) return
        val viewModel = getViewModel()
        val dramaId = subjectId ?: return
        val next = (viewModel.currentEpisode.value ?: return) + 1
        lifecycleScope.launch {
            if (viewModel.episodes.value.orEmpty().any { it.episodeNumber == next } || downloadedRecord(dramaId, next) != null) viewModel.playEpisode(next)
        }
    }

    override fun onResume() {
        super.onResume()
        isFragmentPaused = false
    }

    override fun onPause() {
        super.onPause()
        isFragmentPaused = true
        // Reopening the page goes on from here.
        playbackHost?.playbackMonitor?.let { arguments?.putLong("ms", it.position) }
    }

    override fun onDestroyView() {
        getViewModel().getDownloadProvider()?.let { if (it.syvaNixUiFragment === this) it.syvaNixUiFragment = null }
        binding = null
        super.onDestroyView()
    }

    companion object {
        /** The home or recent-apps key was pressed: playback pauses. */
        @JvmStatic
        fun handleDeviceKey(fragment: SyvaNixDetailListFragment) {
            fragment.playbackHost?.pause()
        }
    }
}
