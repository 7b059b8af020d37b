package com.transsion.fm.ugc.publish.profile

/**
 * Immutable snapshot of profile list state.
 *
 * @property items All items in the current list.
 * @property appendedItems Items appended in the last load.
 * @property currentPage Current page number.
 * @property hasMore Whether more pages are available.
 * @property isLoading Whether currently loading.
 * @property loadError Whether the last load attempt failed.
 * @property lastLoadType Type of the last load operation.
 */
data class ProfileListState(
    val items: List<UGCProfileItem> = emptyList(),
    val appendedItems: List<UGCProfileItem> = emptyList(),
    val currentPage: Int = 0,
    val hasMore: Boolean = false,
    val isLoading: Boolean = true,
    val loadError: Boolean = false,
    val lastLoadType: LoadType = LoadType.INITIAL,
)
