/*
 * Hosts the live schedule screen: a horizontal date strip above a ViewPager with one page per
 * date. initView copies the arguments into the view model and attaches its player listener.
 * lazyLoad then registers the observers and asks for the dates. A click on a date or a page change
 * leads to scheduleExposure, which debounces ScheduleTask runs through pendingTasks. exposedItems
 * and initialScroll hold the state those tasks share with this fragment. onDestroy stops the view
 * model's gate thread and coroutines and removes the player listener added in initView.
 */
package com.transsion.fm.radio.detail.fragment

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.transsion.base.BasePageFragment
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.addPlayerListener
import com.transsion.fm.radio.detail.adapter.MultiTypeDetailAdapter
import com.transsion.fm.radio.detail.model.ScheduleData
import databinding.ScheduleFragmentBinding
import ui.click.SpacingItemDecoration
import kotlinx.coroutines.cancel
import app.analytics4.LogViewConfig

class ScheduleFragment : BasePageFragment<ScheduleFragmentBinding, ScheduleViewModel>() {

    /**
     * The lazy block reads radioId and opsSource on first access, so the params only carry them if
     * initView has already set them.
     */
    private val logConfig by lazy {
        LogViewConfig(
            pageName = "ScheduleFragment",
            // destroyExposureEvent = "audio_IxLiveSubjectPage_PageExposureDuration": this LogViewConfig reports the stay itself.
        ).apply { params.putAll(
            hashMapOf(
                "subject_id" to viewModel?.radioId.orEmpty(),
                "radio_id" to "",
                "ops" to viewModel?.opsSource.orEmpty(),
                "section" to "live_schedule"
            )
        ) }
    }
    /**
     * Maps page index to whether its exposure was reported. ScheduleTask type 1 sets it to true,
     * and type 3 sets it back to false on failure so a later pass can retry.
     */
    val exposedItems = LinkedHashMap<Int, Boolean>()
    val schedules = LinkedHashMap<Int, MutableList<ScheduleData>>()
    /**
     * Holds at most one pending exposure task per page index, so reposting for an index replaces
     * the earlier task.
     */
    val pendingTasks = LinkedHashMap<Int, Runnable>()
    /**
     * Created in setupDateAdapter and filled by DateMapObserver.
     */
    @JvmField var dateAdapter: MultiTypeDetailAdapter? = null
    /**
     * While true, the next centering jumps straight to the date; after the first pass ScheduleTask
     * animates instead.
     */
    var initialScroll = true

    override fun inflateBinding(inflater: LayoutInflater): ScheduleFragmentBinding {
        return ScheduleFragmentBinding.inflate(inflater)
    }

    override fun getLogViewConfig(): LogViewConfig {
        return logConfig
    }

    override fun initView() {
        // A missing argument becomes an empty id.
        viewModel?.radioId = arguments?.getString("subject_id", "").orEmpty()
        if (viewModel != null) {
            arguments?.getString("radio_id", "")
        }
        viewModel?.opsSource = arguments?.getString("ops", "").orEmpty()
        // init runs before the listener is attached; onDestroy removes the same listener object.
        viewModel?.let { vm ->
            vm.init()
            GlobalAudioPlayer.addPlayerListener(vm.listener) // 注册监听器
        }

        // 初始化日期列表适配器
        setupDateAdapter()
    }

    private fun setupDateAdapter() {
        binding?.let { binding ->
            binding.list.apply {
                layoutManager = LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false
                )

                // 添加间距装饰器
                if (itemDecorationCount == 0) {
                    // The count check keeps a repeated setup from stacking spacing decorations.
                    addItemDecoration(SpacingItemDecoration(8f, 2, 16f, 1))
                }

                // 创建适配器
                val emptyList = arrayListOf<Any?>()
                // Starts empty; DateMapObserver supplies the dates once they arrive.
                dateAdapter = MultiTypeDetailAdapter(emptyList).apply {
                    onItemListener = object : OnItemEventListener {
                        override fun onItemClick(itemName: String, item: View, position: Int) {
                            // Reads the live map's values, which keep the same order as the pages,
                            // so position also indexes the pager.
                            val dateList = viewModel?.dateListLiveData?.value?.values?.toList()
                            // 安全检查
                            if (dateList.isNullOrEmpty()) {
                                return
                            }
                            // Guards against a click position that is stale after the date list
                            // shrank.
                            if (position < 0 || position >= dateList.size) {
                                return
                            }

                            val clickedItem = dateList[position]

                            // Compares by identity, so only the clicked object stays selected.
                            dateList.forEach { dateItem ->
                                // 更新日期项的选中状态
                                dateItem.isSelected = (dateItem === clickedItem)
                            }

                            // 切换 ViewPager 到对应页面
                            this@ScheduleFragment.binding?.viewPager?.setCurrentItem(position, false)

                            // The exposure waits DEBOUNCE_TIME, so fast taps report only the last
                            // date tapped.
                            scheduleExposure(position)
                        }
                    }
                }

                adapter = dateAdapter
            }
        }
    }

    override fun initData() {
    }

    override fun lazyLoad() {
        // Observers are registered before requestDates, so the first result is delivered to them.
        viewModel?.dateListLiveData?.observe(this, DateMapObserver(this))

        // 播放位置变化
        viewModel?.positionLiveData?.observe(this, ScheduleLiveDataObserver(this, 0))

        // 排班刷新
        viewModel?.notifyLiveData?.observe(this, NotifyScheduleObserver(this))

        // 播放状态刷新
        viewModel?.statusLiveData?.observe(this, ScheduleLiveDataObserver(this, 1))

        // Called last, after every observer is attached.
        viewModel?.requestDates()
    }


    /* ===================== 配置 ===================== */

    private val DEBOUNCE_TIME = 200L          // 防抖补偿

    /* ===================== 曝光处理 ===================== */
    fun scheduleExposure(index: Int) {
        try {
            // Cancels the earlier task for this index. Example: taps on page 3 at 0 ms and 150 ms
            // give a single run at 350 ms.
            pendingTasks[index]?.let { binding?.viewPager?.removeCallbacks(it) }
            // Type 1 marks the page as exposed once and then posts the type 3 report.
            val task = ScheduleTask(this, index, 1)
            pendingTasks[index] = task
            binding?.viewPager?.postDelayed(task, DEBOUNCE_TIME)
        } catch (_: Throwable) {
        }
    }

    /* ===================== 生命周期 ===================== */

    override fun onDestroy() {
        // The view model's coroutines are cancelled and its gate thread stopped here, after the
        // base class teardown.
        super.onDestroy()
        viewModel?.let { vm ->
            val timer = vm.requestGate
            timer.stop()
            // quitSafely lets messages already due run before the looper ends.
            timer.thread.quitSafely()
            vm.scope.cancel(null)
            vm.job.cancel(null)
            GlobalAudioPlayer.removePlayerListener(vm.listener)
        }
    }

    override fun onResume() {
        super.onResume()
        System.currentTimeMillis()
    }

    init {
        System.currentTimeMillis()
    }
}
