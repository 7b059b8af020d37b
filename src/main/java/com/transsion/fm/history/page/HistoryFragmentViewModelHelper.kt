/*
 * Each handler passes its load-more and refresh flags straight through to the matching
 * HistoryViewModel extension loader and returns that loader's result. The loaders are imported
 * under load* aliases. The helper keeps no state, so any tab may call any handler at any time.
 */
package com.transsion.fm.history.page

import com.transsion.fm.history.page.getAlbumHistory as loadAlbumHistory
import com.transsion.fm.history.page.getAllHistory as loadAllHistory
import com.transsion.fm.history.page.getEpisodeHistory as loadEpisodeHistory
import com.transsion.fm.history.page.getOnlineRadioHistory as loadOnlineRadioHistory
import com.transsion.fm.history.page.getSyvaNixHistory as loadSyvaNixHistory

/**
 * Runs one history tab's page load for the view model (the loaders of Load*History.kt), with the
 * tab's load-more and refresh flags.
 */
object HistoryFragmentViewModelHelper {
    /**
     * The flags go in as isLoadMore, then isRefresh, so a caller that swaps them changes the kind
     * of load.
     */
    suspend fun handleAllHistory(isLoadMore: Boolean, isRefresh: Boolean, viewModel: HistoryViewModel) =
        viewModel.loadAllHistory(isLoadMore, isRefresh)

    suspend fun handleAlbumHistory(isLoadMore: Boolean, isRefresh: Boolean, viewModel: HistoryViewModel) =
        viewModel.loadAlbumHistory(isLoadMore, isRefresh)

    suspend fun handleEpisodeHistory(isLoadMore: Boolean, isRefresh: Boolean, viewModel: HistoryViewModel) =
        viewModel.loadEpisodeHistory(isLoadMore, isRefresh)

    suspend fun handleOnlineRadioHistory(isLoadMore: Boolean, isRefresh: Boolean, viewModel: HistoryViewModel) =
        viewModel.loadOnlineRadioHistory(isLoadMore, isRefresh)

    suspend fun handleSyvaNixHistory(isLoadMore: Boolean, isRefresh: Boolean, viewModel: HistoryViewModel) =
        viewModel.loadSyvaNixHistory(isLoadMore, isRefresh)
}
