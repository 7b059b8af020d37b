/*
 * Shows a bottom sheet where the user picks sounds of an album and starts downloading them, with
 * the list paged in blocks of 50. bindViews reads the arguments, connects the view model's
 * soundList to the list adapter, builds the page tabs and loads the first page, while selection
 * changes keep the download button in step. startDownload passes the selected items to the
 * download service, marks their rows as downloading, hands the task ids to the callbacks, and
 * shows progress in a snackbar, or first in an ad dialog once an ad has loaded in onStart. A state
 * listener is registered only between onResume and onPause, and onDestroyView drops the view
 * references.
 */
package com.transsion.fm.album.detail.dialog

import android.os.SystemClock
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.transsion.ad.test.ad_config.DownloadTabAdapter
import com.transsion.base.download.DownloadNotifier
import com.transsion.base.download.constant.DownloadState
import com.transsion.base.download.listener.DownloadStateListener
import com.transsion.base.widgets.bottomSheet.BaseBottomSheetDialog
import com.transsion.base.widgets.view.DefaultErrorView
import com.transsion.fm.ad.commonnativeadhelper.CommonNativeAdHelper
import com.transsion.fm.ad.soundsdownloading.SoundDownloadingFrom
import com.transsion.fm.ad.soundsdownloading.SoundDownloadingWithAdDialog
import com.transsion.fm.album.detail.R
import com.transsion.fm.album.detail.bean.SoundDownloadTabBean
import com.transsion.fm.album.detail.viewmodel.SoundsDownloadViewModel as SoundDownloadViewModel
import com.transsion.fm.download.JalvaRelManager
import com.transsion.fm.radio.detail.adapter.DownloadSoundAdapter
import com.transsion.subtitle_download.utils.PageLogHelper
import album.detail.binding.DialogSoundDownloadBinding
import ext.setVisible
import applog.AppLogger
import network.NetworkMonitor
import app.analytics4.LogViewConfig
import app.analytics4.LogConfigProvider as LogViewConfigProvider
import report.Reporter
import service.AudioDownloadService
import app.deferred.SnackbarHolder
import app.downloads.DownloadingSnackbar

class SoundDownloadDialog : BaseBottomSheetDialog(R.layout.dialog_sound_download), LogViewConfigProvider {

    /**
     * Created on first use by getLogViewConfig; bindViews writes the page name and the album_id
     * and ops params into it.
     */
    val logViewConfigHolder = lazy { LogViewConfig() }

    override fun getLogViewConfig(): LogViewConfig? {
        return logViewConfigHolder.value
    }

    /**
     * Declared nullable, so startDownload reaches it through a safe call; the instance is built on
     * the first download.
     */
    val downloaderHolder = lazy<AudioDownloadService?> { JalvaRelManager() }

    /** Refreshes the sound list whenever a download changes state. */
    val downloadListener = DownloadStateListener { soundAdapter?.notifyDataSetChanged() }

    /**
     * Built when the dialog object is constructed, with the fragment's lifecycleScope; it is
     * released with destroy(0) in onDestroyView.
     */
    val adHelper = CommonNativeAdHelper(
        "FmAudioDownloadingSheetScene",
        lifecycleScope
    ).also { it.pageName = "sounds_downloading" }

    var binding: DialogSoundDownloadBinding? = null
    var snackbar: SnackbarHolder? = null
    var tabAdapter: DownloadTabAdapter? = null
    var viewModel: SoundDownloadViewModel? = null
    /**
     * Both callbacks get the same map of subjectId to task id, and startDownload clears it right
     * after both calls return, so its contents can only be read during the call.
     */
    var stopCallback: ((Map<String, String>) -> Unit)? = null
    var adDialog: SoundDownloadingWithAdDialog? = null

    var startTime: Long = 0
    var ops = ""
    var albumId: String? = null
    /**
     * One-based index of the current block of 50 episodes, passed to loadSounds.
     */
    var page = 1
    var totalCount = 0
    var scrollPosition = 0
    /**
     * Set to true once adHelper.loadAd calls back, and reset in onDestroyView; it decides between
     * the snackbar and the ad dialog in startDownload.
     */
    var adMode = false

    var soundAdapter: DownloadSoundAdapter? = null
    var sheetCallback: ((Map<String, String>) -> Unit)? = null

    override fun bindViews(view: View) {
        // Time since boot, unaffected by changes to the wall clock.
        startTime = SystemClock.elapsedRealtime()
        getLogViewConfig()?.pageName = tag.orEmpty()

        totalCount = arguments?.getInt("arg_count") ?: 0
        albumId = arguments?.getString("arg_id")
        ops = arguments?.getString("arg_ops") ?: ""
        // The argument is one-based; for a position of 75 with 120 episodes this gives 74, while
        // 130 fails the check and falls back to 0. A missing key reads as 0 and gives -1, which
        // still maps to page 1 because -1 / 50 is 0.
        scrollPosition = arguments?.getInt("arg_position")?.minus(1)?.takeIf { it < totalCount } ?: 0

        AppLogger.log("SoundDownloadDialog", "total count = $totalCount scrollPosition = $scrollPosition", false)

        getLogViewConfig()?.params?.put("album_id", albumId)
        getLogViewConfig()?.params?.put("ops", ops)

        val soundViewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[SoundDownloadViewModel::class.java]
        // A null list counts as a failed load and shows the error view; any list hides the loader.
        // setList runs before updateDownloadButton so the count reflects the new rows.
        soundViewModel.soundList.observe(viewLifecycleOwner) { sounds ->
            toggleErrorView(sounds != null)
            soundAdapter?.setList(sounds)
            updateDownloadButton()
        }
        viewModel = soundViewModel

        binding = DialogSoundDownloadBinding.bind(view).apply {
            ivClose.setOnClickListener { dismiss() }
        }
        binding?.btnDownload?.setOnClickListener { startDownload() }

        binding?.rvSounds?.apply {
            adapter = DownloadSoundAdapter(R.layout.item_download_sound).also { soundAdapter = it }
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }

        binding?.rvTabs?.let { rvTabs ->
            rvTabs.adapter = DownloadTabAdapter(R.layout.item_download_tab).also { tabAdapter = it }
            rvTabs.layoutManager = LinearLayoutManager(rvTabs.context, RecyclerView.HORIZONTAL, false)

            // With 50 or fewer episodes there is one page, so the tabs are hidden and the label
            // covers the whole range.
            if (totalCount <= 50) {
                binding?.rvTabs?.setVisible(false)
                page = 1
                binding?.tvTotalEpisodes?.text = context?.getString(
                    R.string.album_detail_sounds_download_dialog_total_episodes,
                    "1-$totalCount"
                )
            } else {
                binding?.rvTabs?.setVisible(true)
                // One tab per 50 episodes, e.g. "1-50", "51-100"
                val tabs = if (totalCount <= 0) {
                    emptyList<SoundDownloadTabBean>()
                } else {
                    (0 until totalCount step 50).mapIndexed { index, start ->
                        SoundDownloadTabBean("${start + 1}-${minOf(start + 50, totalCount)}", page = index + 1)
                    }
                }
                // For 120 episodes the starts are 0, 50 and 100, giving tabs "1-50", "51-100" and
                // "101-120" for pages 1 to 3.
                tabAdapter?.setList(tabs)
                // scrollPosition 74 gives page 2, so the list opens on the block that holds the
                // requested episode.
                page = scrollPosition / 50 + 1

                // Marks the tab of the start page as selected and puts its range into the label;
                // rows are refreshed one by one instead of rebinding all tabs.
                tabAdapter?.data?.forEachIndexed { index, bean ->
                    if (bean.page == page) {
                        bean.isSelected = true
                        tabAdapter?.notifyItemChanged(index)
                        binding?.tvTotalEpisodes?.text = context?.getString(
                            R.string.album_detail_sounds_download_dialog_total_episodes,
                            bean.name
                        )
                    }
                }
            }
            // Runs on both branches, after page has been set, so the first request already targets
            // the right block.
            loadPage()
            // A tab click switches page, refreshes only the tabs whose selection changed, scrolls
            // the tapped tab into view and reloads the list.
            tabAdapter?.setOnItemClickListener { _, _, position ->
                val bean = tabAdapter?.data?.getOrNull(position) ?: return@setOnItemClickListener
                page = bean.page
                tabAdapter?.data?.forEachIndexed { index, tabBean ->
                    val selected = index == position
                    if (tabBean.isSelected != selected) {
                        tabBean.isSelected = selected
                        tabAdapter?.notifyItemChanged(index)
                    }
                }
                binding?.tvTotalEpisodes?.text = context?.getString(
                    R.string.album_detail_sounds_download_dialog_total_episodes,
                    bean.name
                )
                rvTabs.smoothScrollToPosition(position)
                loadPage()
            }
        }

        // The label only toggles the checkbox, so select-all logic runs in a single place, the
        // checked listener.
        binding?.tvSelectAll?.setOnClickListener {
            binding?.cbSelectAll?.toggle()
        }

        binding?.cbSelectAll?.setOnCheckedChangeListener { _, isChecked ->
            soundAdapter?.selectAll(isChecked)
            updateDownloadButton()
        }

        // Set after the adapter was created above, so row-level selection changes also update the
        // button.
        soundAdapter?.onSelectionChanged = { updateDownloadButton() }
    }

    override fun shouldExpand() = true

    /**
     * The button is enabled only while something is selected; with 3 selected items it shows the
     * counted text, otherwise the plain label.
     */
    fun updateDownloadButton() {
        val count = soundAdapter?.getSelectedItems()?.size ?: 0
        binding?.btnDownload?.apply {
            setEnabled(count > 0)
            val text = if (count == 0) {
                getString(R.string.album_detail_action_download)
            } else {
                getString(R.string.album_detail_action_download_with_count, count)
            }
            setText(text)
            setButtonDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_sound_download_download))
        }
    }

    /**
     * Shows the loader; it is hidden again by toggleErrorView when soundList emits.
     */
    fun loadPage() {
        binding?.loadingView?.setVisible(true)
        viewModel?.loadSounds(page, albumId, ops)
    }

    /**
     * Items without a first audio URL are skipped entirely, with no task and no row update. Each
     * file goes to download/<subjectId>/<subjectId>.mp3 under filesDir.
     */
    fun startDownload() {
        val tasks = mutableMapOf<String, String>()
        soundAdapter?.getSelectedItems()?.forEach { subject ->
            val taskId = downloaderHolder.value?.download(
                subject,
                subject.resources?.audioList?.getOrNull(0)?.url ?: return@forEach,
                "${context?.filesDir}/download/${subject.subjectId}/${subject.subjectId}.mp3",
                null
            )
            // A download whose item has no subjectId still starts but gets no entry in the map.
            taskId?.let { tasks[subject.subjectId ?: return@let] = it }

            // The row is disabled, kept checked and set to DOWNLOADING, and gets the task id when
            // one came back; it is refreshed only if the adapter still holds the item.
            soundAdapter?.let { adapter ->
                subject.apply {
                    isEnable = false
                    isChecked = true
                    taskId?.let { this.taskId = it }
                    downloadStatus = DownloadState.DOWNLOADING
                }
                val index = adapter.getItemPosition(subject)
                if (index != -1) {
                    adapter.notifyItemChanged(index)
                }
            }
        }

        sheetCallback?.invoke(tasks)
        stopCallback?.invoke(tasks)
        tasks.clear()

        val stopAction = { trackDownloadClick("stop") }
        // The text shows finished items over finished plus running ones, so 2 downloaded and 3
        // downloading give 2 and 5.
        val downloadedCount = soundAdapter?.getDownloadedItems()?.size ?: 0
        val downloadingCount = soundAdapter?.getDownloadingItems()?.size ?: 0
        val progressText = getString(
            R.string.album_detail_downloading_progress,
            downloadedCount,
            downloadingCount + downloadedCount
        )

        // Without an ad the progress appears at once in a 5-second snackbar; the non-null
        // assertion throws if the view is already gone.
        if (!adMode) {
            snackbar = DownloadingSnackbar(binding?.root!!).apply {
                countText = progressText
                duration = 5000
                setStopButton(getString(R.string.album_detail_action_stop)) { stopAction() }
            }.show()
        } else if (context != null) {
            // In ad mode the ad dialog comes first, and its dismiss callback shows the snackbar
            // with the progress text captured at the time of the click.
            val dialog = SoundDownloadingWithAdDialog(SoundDownloadingFrom.AUDIO_PLAYER)
            adDialog = dialog
            // Once the ad dialog closes, the progress is shown in a snackbar instead
            dialog.onDismissCallback = {
                adDialog = null
                binding?.root?.let { root ->
                    snackbar = DownloadingSnackbar(root).apply {
                        countText = progressText
                        duration = 5000
                        setStopButton(getString(R.string.album_detail_action_stop)) { stopAction() }
                    }.show()
                }
            }
            dialog.showSafely(context, "SoundDownloadingWithAdDialog")
        }

        // Resets the button whatever happened above; it stays disabled until the selection changes
        // again.
        binding?.btnDownload?.apply {
            setEnabled(false)
            setText(getString(R.string.album_detail_action_download))
            setButtonDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_sound_download_download))
        }
    }

    /**
     * Fixes the sheet at 80% of the screen height, for example 1920 px on a 2400 px screen, or 800
     * px without a context, then opens it fully and blocks dragging.
     */
    override fun onStart() {
        super.onStart()
        (dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet))?.let { sheet ->
            BottomSheetBehavior.from(sheet).apply {
                sheet.apply {
                    layoutParams.height =
                        this@SoundDownloadDialog.context?.resources?.displayMetrics?.heightPixels?.times(0.8)?.toInt()
                            ?: 800
                    setLayoutParams(layoutParams)
                }
                state = BottomSheetBehavior.STATE_EXPANDED
                isDraggable = false
            }
        }

        // Requests an ad on each start until one has loaded, so returning to the dialog retries.
        if (!adMode) {
            adHelper.loadAd { adMode = true }
        }
    }

    override fun onResume() {
        super.onResume()
        PageLogHelper.onResume(this)
        // Paired with removeListener in onPause, so rows refresh only while the dialog is in the
        // foreground.
        DownloadNotifier.addListener(downloadListener)
    }

    override fun onPause() {
        super.onPause()
        PageLogHelper.onPause(this)
        DownloadNotifier.removeListener(downloadListener)
    }

    /**
     * On failure the old error view is replaced; being connected picks the server-error type,
     * otherwise the no-network type, and both retry the current page.
     */
    fun toggleErrorView(success: Boolean) {
        binding?.loadingView?.setVisible(false)
        if (success) {
            binding?.contentLayout?.setVisible(true)
            binding?.errorContainer?.setVisible(false)
        } else {
            binding?.contentLayout?.setVisible(false)
            binding?.errorContainer?.setVisible(true)
            binding?.errorContainer?.removeAllViews()
            binding?.errorContainer?.let { container ->
                val errorView = if (NetworkMonitor.getInstance().isConnected()) {
                    DefaultErrorView(requireContext()).apply {
                        setErrorType("error_type_server_error")
                        setOnButtonClickListener { loadPage() }
                    }
                } else {
                    DefaultErrorView(requireContext()).apply {
                        setErrorType("error_type_no_network")
                        setOnButtonClickListener { loadPage() }
                    }
                }
                container.addView(errorView)
            }
        }
    }

    /**
     * Sends a click report for the album_download path with the album id, ops and the given module
     * name, here only "stop".
     */
    fun trackDownloadClick(moduleName: String) {
        HashMap<String, String>().apply {
            put("album_id", albumId ?: "")
            put("ops", ops)
            put("module_name", moduleName)
        }.let { Reporter.reportClick("/home/album_download", it) }
    }

    /**
     * Clears the view-bound references and the stop callback, releases the ad, and resets adMode
     * so a new view starts without ad mode.
     */
    override fun onDestroyView() {
        stopCallback = null
        soundAdapter = null
        binding = null
        adHelper.destroy(0)
        adMode = false
        super.onDestroyView()
    }
}
