/*
 * Shows a category's detail list under an app bar with a filter view and a sticky filter view.
 * initView reads the arguments and builds three helpers: the list binder, the playback holder and
 * the filter controller. lazyLoad requests the data, and initData observes the results and
 * favourite changes. The three helper fields exist only between initView and onDestroyView, which
 * detaches every listener before clearing them. The player listener is registered on page resume
 * and removed on pause and on view destruction.
 */
package com.transsion.fm.content.category.fragment

import app.favorite.CategoryDetailAdapter
import app.analytics4.LogViewConfig
import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import binders.CategoryDetailListBinder
import com.transsion.base.BasePageFragment
import com.transsion.base.deps.favorite.FavoriteManager
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.widgets.view.DefaultErrorView
import com.transsion.fm.content.category.R
import com.transsion.fm.content.category.viewmodel.CategoryDetailViewModel
import app.category.binding.FragmentCategoryDetailBinding
import app.category.detail.AppBarOffsetListener
import app.category.detail.CategoryDetailFilterController
import app.category.detail.FilterChangeHandler
import app.category.detail.FilterClickListener
import detail.ListEventListener
import app.category.detail.PlaybackListener
import holders.CategoryDetailLifecycleHolder
import kotlinx.coroutines.launch
import network.NetworkMonitor
import utils.ViewUtils
import androidx.viewbinding.ViewBinding

internal class CategoryDetailFragment : BasePageFragment<FragmentCategoryDetailBinding, CategoryDetailViewModel>() {

    @JvmField
    var opId: String? = null

    /** The operate id the page was opened from, reported as from_opt_id. */
    val fromOptId: String?
        get() = opId
    /**
     * Filled from the "ops" argument and copied into logViewConfig.ops.
     */
    private var ops: String? = null
    /**
     * The three helpers below are null before initView finishes and after onDestroyView.
     */
    var adapterBinder: CategoryDetailListBinder? = null
    private var lifecycleHolder: CategoryDetailLifecycleHolder? = null
    var filterController: CategoryDetailFilterController? = null

    override fun newLogViewConfig(): LogViewConfig {
        return LogViewConfig("/home/category_filter_list", true)
    }

    /**
     * Mirrors the registration in onPageResume, so the global player keeps no listener from a
     * paused page.
     */
    override fun onPagePause() {
        super.onPagePause()
        lifecycleHolder?.let { GlobalAudioPlayer.removePlayerListener(it.playerListener) }
    }

    override fun onPageResume() {
        super.onPageResume()
        // A null holder means the view is not set up, so nothing is registered.
        val holder = lifecycleHolder ?: return
        GlobalAudioPlayer.setPlayerListener(holder.playerListener)
        val item = GlobalAudioPlayer.currentItem
        // Pushes the current playback state at once, because changes made while paused were not
        // heard. With no current item both ids are null.
        holder.onStateChanged.invoke(item?.subjectId, item?.albumId, GlobalAudioPlayer.isPlaying())
    }

    /**
     * Each listener is detached and each container emptied before the fields are nulled, and super
     * runs last.
     */
    override fun onDestroyView() {
        filterController?.let { controller ->
            val offsetListener = controller.offsetListener
            val binding = controller.binding
            // The offset listener is null if initView never reached the controller setup.
            if (offsetListener != null) {
                binding.appBar.removeOnOffsetChangedListener(offsetListener)
            }
            controller.offsetListener = null
            binding.maskView.setOnClickListener(null)
            binding.filterToggle.setOnClickListener(null)
            controller.filterView.setOnFilterSelected(null)
            controller.stickyFilterView.setOnFilterSelected(null)
            binding.filterContainer.removeAllViews()
            binding.stickyFilterContainer.removeAllViews()
            ViewUtils.release(binding.statusView)
        }
        adapterBinder?.let { binder ->
            binder.binding.recyclerView.adapter = null
            binder.adapter.setOnItemClickListener(null)
            binder.adapter.loadMoreModule.setOnLoadMoreListener(null)
        }
        // Also removed here, so the player drops the listener before the holder is discarded.
        lifecycleHolder?.let { GlobalAudioPlayer.removePlayerListener(it.playerListener) }
        filterController = null
        adapterBinder = null
        lifecycleHolder = null
        super.onDestroyView()
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentCategoryDetailBinding {
        return FragmentCategoryDetailBinding.inflate(inflater)
    }

    override fun initView() {
        // With no arguments, opId and ops stay null.
        arguments?.let {
            opId = it.getString("opId")
            // Read but not kept; the id is used in lazyLoad
            it.getString("id")
            ops = it.getString("ops")
        }

        logViewConfig?.ops = ops
        logViewConfig?.params?.put("from_opt_id", opId)
        // Returning here leaves all three helper fields null, which onDestroyView handles.
        val binding = binding ?: return
        val viewModel = viewModel ?: return

        val listBinder = CategoryDetailListBinder()
        listBinder.binding = binding
        listBinder.viewModel = viewModel
        listBinder.imageRequestProvider = CategoryDetailArgumentProvider(this, 0)
        listBinder.imageCallback = CategoryDetailArgumentProvider(this, 1)
        listBinder.adapter = CategoryDetailAdapter(R.layout.item_category_detail_list, null)
        val manager = LinearLayoutManager(binding.root.context)
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = manager
        val adapter = listBinder.adapter
        adapter.fromOptId = opId
        recyclerView.adapter = adapter
        // The same binder receives both load-more requests and item clicks, through separate
        // listener instances.
        adapter.loadMoreModule.setOnLoadMoreListener(ListEventListener(listBinder))
        adapter.setOnItemClickListener(ListEventListener(listBinder))
        adapterBinder = listBinder

        // Both callbacks are set before the holder is stored, so onPageResume never sees a
        // half-built holder.
        val holder = CategoryDetailLifecycleHolder(0)
        holder.onStateChanged = PlaybackStateCallback(this, 0)
        holder.playerListener = PlaybackListener(holder, 0)
        lifecycleHolder = holder

        // Each filter view sits in its own container, and onDestroyView empties both containers.
        val controller = CategoryDetailFilterController(binding, CategoryDetailCallback(this, 3))
        val filterView = controller.filterView
        binding.filterContainer.addView(filterView)
        val stickyFilterView = controller.stickyFilterView
        binding.stickyFilterContainer.addView(stickyFilterView)
        // The mask starts hidden and does not take touches; setOnClickListener makes a view
        // clickable, so clickable is cleared after it.
        val maskView = binding.maskView
        maskView.alpha = 0f
        maskView.setOnClickListener(FilterClickListener(controller, 0))
        maskView.isClickable = false
        binding.filterToggle.setOnClickListener(FilterClickListener(controller, 1))
        // Each filter view gets its own handler, tagged 0 and 1, on the same controller.
        filterView.setOnFilterSelected(FilterChangeHandler(controller, 0))
        stickyFilterView.setOnFilterSelected(FilterChangeHandler(controller, 1))
        // Kept on the controller so onDestroyView can remove this exact listener from the app bar.
        val offsetListener = AppBarOffsetListener(controller, 0)
        controller.offsetListener = offsetListener
        binding.appBar.addOnOffsetChangedListener(offsetListener)
        filterController = controller
    }

    override fun lazyLoad() {
        // The id is read again from the arguments. If it is missing, no request is made.
        val id = arguments?.getString("id") ?: return
        viewModel?.getCategoryDetail(id)
    }

    override fun initData() {
        // Observers tied to viewLifecycleOwner are removed when the view is destroyed. Tags 0, 1
        // and 2 route the three LiveData streams to separate callbacks.
        viewModel?.detailLiveData?.observe(viewLifecycleOwner, Observer(CategoryDetailCallback(this, 0)))
        viewModel?.trendingMoreLiveData?.observe(viewLifecycleOwner, Observer(CategoryDetailCallback(this, 1)))
        viewModel?.trendingRefreshLiveData?.observe(viewLifecycleOwner, Observer(CategoryDetailCallback(this, 2)))
        viewLifecycleOwner.lifecycleScope.launch {
            // Collect favourite changes while the fragment is at least started
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collect suspends until cancelled. repeatOnLifecycle cancels it on stop and
                // starts a fresh collection on each start.
                FavoriteManager.changes.collect(
                    androidx.compose.foundation.text.input.internal.TaggedFlowCollector(this@CategoryDetailFragment, 8)
                )
            }
        }
    }

    /**
     * The network state picks the error type. The reload listener is tagged 0 for a server error
     * and 1 for no network.
     */
    fun createErrorView(): DefaultErrorView? {
        return if (NetworkMonitor.getInstance().isNetworkAvailable()) {
            createErrorView("error_type_server_error", CategoryDetailReloadListener(this, 0))
        } else {
            createErrorView("error_type_no_network", CategoryDetailReloadListener(this, 1))
        }
    }
}
