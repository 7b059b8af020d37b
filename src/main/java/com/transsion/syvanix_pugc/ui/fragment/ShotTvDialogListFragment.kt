/*
 * Shows episodes startEpisode..endEpisode of a series in a vertical dialog list, backed by the
 * activity-scoped LanguageViewModel. On view creation it filters the cached videoList to that
 * range, requests the first window if none are cached, and marks the current episode as selected.
 * It then scrolls toward the current episode and wires load-more and up-fetch to a
 * DialogListCallback for this fragment. loadNextPage and loadPreviousPage request windows at most
 * 10 episodes wide, clamped to the range. Any emission of episodeListData hides the loading
 * container.
 */
package com.transsion.syvanix_pugc.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.FragmentDialogListBinding
import com.blankj.utilcode.util.CommonUtils
import com.transsion.fm.home.operate.provider.RadioBannerScrollListener
import com.transsion.syvanix.R
import com.transsion.syvanix_pugc.SyvanixModel
import com.transsion.syvanix_pugc.base.fragment.PageStatusFragment
import com.transsion.syvanix_pugc.ui.adapter.UgcVideoCardAdapter
import com.transsion.syvanix_pugc.ui.widget.UGCVideoDetailHorLoadMoreView
import com.transsion.syvanix_pugc.viewmodel.LanguageViewModel
import util.dpToPx
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.math.max
import kotlin.math.min
import scroll.RecyclerScrollListener
import extensions.setVisible

class ShotTvDialogListFragment : PageStatusFragment<FragmentDialogListBinding>() {

    /**
     * Scoped to the activity, so the list, series id and current episode are shared with other
     * fragments of that activity.
     */
    val viewModel: LanguageViewModel by activityViewModels()
    private var startEpisode = 0
    private var endEpisode = 0
    var episodeAdapter: UgcVideoCardAdapter? = null
    private val scrollListener = RecyclerScrollListener {
        lastLoadTime = System.currentTimeMillis()
    }
    private var lastLoadTime = 0L
    override fun inflateBinding(inflater: LayoutInflater) = FragmentDialogListBinding.inflate(inflater)

    override fun observeData() {
        viewModel.episodeListData.observe(viewLifecycleOwner) {
            binding?.let { b -> b.loadingContainer.visibility = View.GONE }
        }
    }

    override fun onPageReady() {
    }

    override fun onPageResume() {

    }

    override fun onPageDestroy() {
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInt yields 0 for a missing key; the fallback applies only when there are no arguments
        // at all.
        startEpisode = arguments?.getInt("start") ?: startEpisode
        endEpisode = arguments?.getInt("end") ?: endEpisode
        val layoutManager = LinearLayoutManager(context)
        binding?.let {
            it.recycler.apply {
                this.layoutManager = layoutManager
                addOnScrollListener(scrollListener)
            }
            val adapter = UgcVideoCardAdapter(R.layout.pugc_short_tv_item_episode, null)
            // The range is inclusive: start 11 and end 20 keeps episodes 11 through 20.
            val list = viewModel.videoList.filter { video -> video.ep in startEpisode..endEpisode }
                // With nothing cached, it requests start..min(start+10, end), e.g. 1..11 for range
                // 1..30, and shows the loader until data arrives.
                if (list.isEmpty()){
                    val loadMoreItem = viewModel.seriesId
                    val min = min(startEpisode + 10,endEpisode)
                    viewModel.loadEpisodes(startEpisode, min, loadMoreItem)
                    setVisible(it.loadingContainer)
                }
            adapter.setList(list)
            episodeAdapter = adapter

            // filter keeps the same objects, so the flags set on videoList also show in the
            // adapter's rows.
            viewModel.videoList.forEach { video ->
                video.isSelected = video.ep == viewModel.currentEpisode.value
            }

            adapter.setOnItemClickListener { _, _, position ->
                adapter.data.forEachIndexed { index, video -> (video as SyvanixModel.UGCVideo).isSelected = index == position }
                adapter.notifyDataSetChanged()
            }
            adapter.loadMoreModule.loadMoreView = UGCVideoDetailHorLoadMoreView()
            adapter.loadMoreModule.isEnableLoadMore = true
            adapter.loadMoreModule.isAutoLoadMore = true
            adapter.loadMoreModule.preLoadNumber = 3
            adapter.loadMoreModule.setOnLoadMoreListener(DialogListCallback(this@ShotTvDialogListFragment)::invoke)
            adapter.upFetchModule.isUpFetchEnable = true
            adapter.upFetchModule.startUpFetchPosition = 2
            adapter.upFetchModule.setOnUpFetchListener(DialogListCallback(this@ShotTvDialogListFragment))

            // 选中的集数在当前区间内时，滚动到对应位置
            val selectedEpisode = viewModel.currentEpisode.value ?: 1
            // Position of the current episode inside this range, e.g. episode 15 with start 11
            // gives 4.
            val selectedIndex = selectedEpisode - startEpisode
            if (selectedEpisode in startEpisode..endEpisode){
                val itemHeight = dpToPx(68)
                // Range size minus the rows that fit on screen: range 1..30 at 680 px high with 68
                // dp rows of 68 px fits 10 rows, giving 20. Before layout the height can be 0, and
                // then offset is the whole range size.
                val offset = endEpisode - startEpisode + 1 - (if (itemHeight > 0) it.recycler.height / itemHeight else 0)
                // Indexes past offset scroll only to offset, so the list does not scroll beyond
                // its last full screen.
                if (selectedIndex <= offset){
                    it.recycler.post(ScrollToPositionRunnable(layoutManager, selectedIndex, 0))
                }else{
                    it.recycler.post(ScrollToPositionRunnable(layoutManager, offset, 1))
                }
            }
            // The adapter is attached here, before the posted scroll runnable runs.
            it.recycler.adapter = adapter

            // 监听列表滚动
            it.recycler.addOnScrollListener(
                RadioBannerScrollListener(
                    layoutManager,
                    BooleanRef(),
                    this@ShotTvDialogListFragment,
                    BooleanRef()
                )
            )

            val heightPx = CommonUtils.c(500f)
            // Overrides the layout's height with a fixed pixel value.
            it.recycler.layoutParams.height = heightPx

        }
    }
    fun loadNextPage(){
        val lastEp = (episodeAdapter?.data?.lastOrNull() as? SyvanixModel.UGCVideo)?.ep
        // Stops once the last loaded episode is the range's last one.
        if (lastEp == endEpisode){
            return
        }
        val loadMoreItem = viewModel.seriesId
        val lastEl = (episodeAdapter?.data?.lastOrNull() as? SyvanixModel.UGCVideo)?.ep?.plus(1) ?: startEpisode
        // Last 21 with end 30 requests (22, 30). An empty list starts from startEpisode.
        val min = min(lastEl + 10,endEpisode)
        viewModel.loadEpisodes(lastEl,min, loadMoreItem)
    }

     fun loadPreviousPage() {
         val query = (episodeAdapter?.data?.firstOrNull() as? SyvanixModel.UGCVideo)?.ep
         val endLast: Int
         val startLast: Int
         // With an empty list, it requests start..start+10.
         if (query == null){
             startLast = startEpisode
             endLast = startLast + 10
         }else{
             // Nothing precedes the range start. Otherwise the window ends just before the first
             // loaded episode: first 21 with start 1 requests 10..20.
             if (query == startEpisode)return
             endLast = max(query -1,startEpisode)
             startLast = max(endLast -10,startEpisode)

         }
        // Marks the up-fetch as running before the request is sent.
        episodeAdapter?.upFetchModule?.isUpFetching = true
        viewModel.loadEpisodes(startLast, endLast , viewModel.seriesId)
    }
}
