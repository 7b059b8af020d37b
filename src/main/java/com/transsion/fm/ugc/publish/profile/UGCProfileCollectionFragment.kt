package com.transsion.fm.ugc.publish.profile

import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.profile.ProfileBrowseTracker
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.transsion.base.BasePageFragment
import com.transsion.base.widgets.dialog.BottomMenuDialog
import com.transsion.fm.ugc.publish.R
import kotlinx.coroutines.launch
import m8.QuickAdapter
import network.NetworkMonitor
import publish.binding.ProfileTabBinding

/**
 * Collection (album) tab of the profile page, the first page of UGCProfilePagerAdapter. It shares
 * the host activity's view model with the sound tab.
 */
class UGCProfileCollectionFragment : BasePageFragment<ProfileTabBinding, ProfileViewModel>() {

    /** Set when a page-loaded report is to be skipped once (after the delete dialog shows). */
    @JvmField var isDataLoaded = false

    /** Whether the shown profile is the user's own (paging and the create action are on). */
    @JvmField var isListMode = false

    @JvmField var isEmptyState = false

    val adapter: ProfileContentAdapter by lazy { ProfileContentAdapter() }

    @get:JvmName("getAnalyticsHelper")
    internal val analyticsHelper: ProfileBrowseTracker by lazy {
        ProfileBrowseTracker(
            "collection", "ALBUM", "create_collection",
            { activity as? UGCProfileActivity },
            { adapter }
        )
    }

    override fun createViewModel(): ProfileViewModel =
        ViewModelProvider(requireActivity())[ProfileViewModel::class.java]

    override fun inflateBinding(inflater: LayoutInflater): ProfileTabBinding =
        ProfileTabBinding.inflate(inflater)

    override fun initView() {
        binding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@UGCProfileCollectionFragment.adapter
        }
        adapter.moreClickListener = { item, _ -> showActionMenu(item) }
        // Row clicks (play the album) and the next page go through CollectionItemListener.
        val itemListener = CollectionItemListener(this)
        adapter.setOnItemClickListener(OnItemClickListener { clicked, view, position -> itemListener.g(clicked as QuickAdapter<*, *>, view, position) })
        adapter.loadMoreModule.run {
            // Off until loadMoreEnabled (one's own profile) turns it on.
            isEnableLoadMore = false
            setOnLoadMoreListener { itemListener.e() }
        }
        binding?.hostTitle?.setText(R.string.ugc_profile_empty_host_title)
        binding?.hostSubtitle?.setText(R.string.ugc_profile_empty_host_subtitle)
        binding?.hostAction?.setText(R.string.ugc_action_create_collection)
        binding?.hostAction?.setOnClickListener(UGCProfileCollectionClickListener(this, 1))
        val vm = viewModel ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                vm.loadMoreEnabled.collect {
                    isListMode = it
                    adapter.loadMoreModule.isEnableLoadMore = it
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                vm.albumList.collect { state ->
                    // While a reload runs with no items yet, the old rows stay on screen.
                    if (!state.isLoading || state.items.isNotEmpty()) {
                        adapter.setNewInstance(state.items.toMutableList())
                    }
                    // As on the sound tab: a failed page shows the footer's retry rather than
                    // loading it again at once.
                    if (!state.isLoading && state.loadError) adapter.loadMoreModule.loadMoreFail()
                    updateStateViews(state, !state.isLoading && state.items.isEmpty())
                }
            }
        }
    }

    override fun initData() {
    }

    override fun lazyLoad() {
        viewModel?.getUGCAlbumList(false)
    }

    /** A collection's overflow on one's own profile: upload an episode, or delete it (ActionMenuHandler). */
    fun showActionMenu(item: UGCProfileItem) {
        if (!isListMode) return
        val upload = getString(R.string.ugc_profile_more_upload_episode)
        val delete = getString(R.string.ugc_profile_more_delete_collection)
        val items = arrayListOf(upload, delete)
        val handler = ActionMenuHandler(items, upload, this, item, delete)
        BottomMenuDialog().apply { setMenuData(items, { _, index -> handler(index, items[index]) }) }
            .show(childFragmentManager, "UGCProfileActionMenu")
    }

    /** Called from the delete dialog's confirm button. */
    fun deleteCollection(item: UGCProfileItem) {
        viewModel?.deleteUGCAlbum(item.albumId, null, null)
    }

    /**
     * Shows the list, or the host or guest empty state, or a no-network view with a retry when an
     * empty list failed to load while offline.
     */
    fun updateStateViews(state: ProfileListState, showEmpty: Boolean) {
        isEmptyState = showEmpty
        val views = binding ?: return
        val offline = showEmpty && state.loadError && !NetworkMonitor.get().isConnected()
        views.recyclerView.isVisible = !showEmpty
        views.hostGroup.isVisible = showEmpty && !offline && isListMode
        views.guestGroup.isVisible = showEmpty && !offline && !isListMode
        views.emptyView.isVisible = showEmpty
        if (offline) {
            views.emptyView.removeAllViews()
            views.emptyView.addView(createErrorView("error_type_no_network", UGCProfileCollectionClickListener(this, 0)))
        }
    }
}
