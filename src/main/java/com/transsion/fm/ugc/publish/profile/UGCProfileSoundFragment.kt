/*
 * Shows the sound tab of a profile as a paged list backed by a UGCProfileViewModel shared with the
 * activity, swapping in host, guest or no-network views when there is nothing to list. initView
 * sets up the RecyclerView and the host empty-state texts, then starts two collectors, and
 * lazyLoad asks the view model for the list. Each soundList state sets the adapter rows and the
 * footer failure, then goes to updateState for visibility, while loadMoreEnabled switches paging
 * on or off. The more button always reports a dialog show, and only on the user's own profile
 * opens a delete confirmation that checks the network before calling deleteUGCSound.
 */
package com.transsion.fm.ugc.publish.profile

import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.profile.ProfileBrowseTracker
import com.transsion.base.BasePageFragment
import com.transsion.base.widgets.R as WidgetsR
import com.transsion.base.widgets.dialog.TRDialog
import com.transsion.base.widgets.dialog.TRDialogListener
import com.transsion.fm.ugc.publish.R
import kotlinx.coroutines.launch
import m8.QuickAdapter
import network.NetworkMonitor
import publish.binding.ProfileTabBinding
import toast.ToastHelper

/**
 * Sound tab of the profile page.
 */
class UGCProfileSoundFragment : BasePageFragment<ProfileTabBinding, UGCProfileViewModel>() {

    /**
     * Set by updateState to its latest showEmpty value.
     */
    @JvmField var isEmptyState: Boolean = false

    @JvmField var pendingRefresh = false

    /**
     * The lambdas look up the activity and adapter each time they are called, and the activity
     * lookup yields null when the host is not a UGCProfileActivity.
     */
    val menuHelper: ProfileBrowseTracker by lazy {
        ProfileBrowseTracker(
            "sound", "1", "upload",
            { activity as? UGCProfileActivity },
            { adapter }
        )
    }

    val adapter: ProfileContentAdapter by lazy { ProfileContentAdapter() }

    /**
     * Whether the shown profile belongs to the current user.
     */
    @JvmField var isOwnProfile: Boolean = true

    // ==================== ViewModel ====================
    override fun createViewModel(): UGCProfileViewModel {
        // Scoping to the activity shares one view model instance with the activity's other users,
        // and requireActivity throws if the fragment is not attached.
        return ViewModelProvider(requireActivity())[UGCProfileViewModel::class.java]
    }

    override fun inflateBinding(inflater: LayoutInflater): ProfileTabBinding {
        return ProfileTabBinding.inflate(inflater)
    }

    // ==================== Lifecycle ====================

    override fun initView() {
        // The adapter is attached before the collectors start, so the first emitted state already
        // has a list to fill.
        setupRecyclerView()
        setupHostSoundEmptyState()
        observeSoundState()
        observeProfileMode()
    }

    override fun initData() {
        // No initial data to load
    }

    override fun lazyLoad() {
        // The list load starts here, since initData loads nothing.
        viewModel?.getUGCSoundList(false)
    }

    // ==================== Setup ====================

    private fun setupHostSoundEmptyState() {
        binding?.hostTitle?.setText(R.string.ugc_profile_empty_host_sound_title)
        binding?.hostSubtitle?.setText(R.string.ugc_profile_empty_host_sound_subtitle)
        binding?.hostAction?.setText(R.string.ugc_action_upload_sound)
        // The same listener class takes 0 here and 1 for the no-network retry view built in
        // updateState.
        binding?.hostAction?.setOnClickListener(UGCProfileSoundClickListener(this, 0))
    }

    private fun setupRecyclerView() {
        binding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@UGCProfileSoundFragment.adapter
        }

        adapter.moreClickListener = { item, _ ->
            handleMoreClick(item)
        }
        // Row clicks and the next page both go through SoundItemListener.
        val itemListener = SoundItemListener(this)
        adapter.setOnItemClickListener(OnItemClickListener { clicked, view, position ->
            itemListener.g(clicked as QuickAdapter<*, *>, view, position)
        })

        adapter.loadMoreModule.run {
            // Paging stays off until observeProfileMode receives true from loadMoreEnabled.
            isEnableLoadMore = false
            setOnLoadMoreListener { itemListener.e() }
        }
    }

    fun handleMoreClick(item: UGCProfileItem) {
        menuHelper.getBrowseReporter().reportDialogShow(menuHelper.indexOfItem(item), item)

        val showDelete = isOwnProfile

        // On a guest profile only the dialog-show report above happens, and no dialog opens.
        if (!showDelete) return

        showDeleteSoundDialog(item)
    }

    private fun showDeleteSoundDialog(item: UGCProfileItem) {
        DeleteSoundDialogHelper.showDeleteSoundDialog(
            context = requireContext(),
            listener = object : TRDialogListener {
                override fun onLeftButtonClick(dialog: TRDialog) {
                    val tracker = menuHelper
                    val position = tracker.indexOfItem(item)
                    tracker.getBrowseReporter().reportClick("cancel", position, item, "/me/podcasts_action_menu")
                    dialog.dismiss()
                }

                override fun onRightButtonClick(dialog: TRDialog) {
                    val tracker = menuHelper
                    val position = tracker.indexOfItem(item)
                    tracker.getBrowseReporter().reportClick("delete_the_sound", position, item, "/me/podcasts_action_menu")
                    // When offline, the delete request is never sent, and a toast explains why
                    // before the dialog closes.
                    if (!NetworkMonitor.get().isConnected()) {
                        ToastHelper.show(WidgetsR.string.base_error_no_network)
                        dialog.dismiss()
                        return
                    }
                    // Both callbacks are empty and the dialog closes at once, without waiting for
                    // the delete result.
                    viewModel?.deleteUGCSound(item, {}, {})
                    dialog.dismiss()
                }
            }
        )
    }

    // ==================== Observation ====================

    private fun observeSoundState() {
        // Without a view model no collector starts, so the list and views never update.
        val vm = viewModel ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                vm.soundList.collect { state ->
                    // While a reload runs with no items yet, the old rows stay on screen.
                    if (!state.isLoading || state.items.isNotEmpty()) {
                        // For example, a state with isLoading true and no items leaves the old
                        // rows, while isLoading false with no items clears the list.
                        adapter.setNewInstance(state.items.toMutableList())
                    }
                    // setNewInstance sets the footer back to load again, which a footer on screen
                    // would do at once; a failed page shows the footer's retry instead.
                    if (!state.isLoading && state.loadError) adapter.loadMoreModule.loadMoreFail()
                    // showEmpty is true only once loading has finished with zero items.
                    updateState(state, !state.isLoading && state.items.isEmpty())
                }
            }
        }
    }

    private fun observeProfileMode() {
        val vm = viewModel ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emitted value switches the footer's paging on or off.
                vm.loadMoreEnabled.collect { enabled ->
                    adapter.loadMoreModule.isEnableLoadMore = enabled
                }
            }
        }
    }

    // ==================== State Update Methods ====================

    /**
     * Shows the list when not empty, otherwise the empty state for the host or the guest,
     * or a no-network error view when the load failed while offline.
     */
    fun updateState(state: ProfileListState, showEmpty: Boolean) {
        isEmptyState = showEmpty
        // For example, showEmpty true, loadError true and no connection hide the list and both
        // empty groups and show the retry view; with a connection the host or guest group shows
        // instead.
        val showNoNetworkViewNew = showEmpty && state.loadError && !NetworkMonitor.get().isConnected()
        binding?.recyclerView?.isVisible = !showEmpty
        binding?.emptyView?.isVisible = showEmpty && !showNoNetworkViewNew
        binding?.hostGroup?.isVisible = showEmpty && !showNoNetworkViewNew && isOwnProfile
        binding?.guestGroup?.isVisible = showEmpty && !showNoNetworkViewNew && !isOwnProfile
        if (showNoNetworkViewNew) {
            if (binding?.emptyView != null) {
                val failedView = createErrorView("error_type_no_network", UGCProfileSoundClickListener(this, 1))
                // Clearing first leaves exactly one error view however many failed states arrive.
                binding?.emptyView?.removeAllViews()
                binding?.emptyView?.addView(failedView)
                binding?.emptyView?.isVisible = true
            }
        }
    }

}
