/*
 * Turns profile list page loads into browse analytics events. Each load passes through
 * onPageLoaded, which picks either the appended slice (load-more) or the whole list and hands it
 * to a lazily created BrowseReporter. That reporter's seen-id set persists across loads and is
 * cleared only on a full refresh. Report context comes from itemListProvider, and no events are
 * sent while it returns anything other than a String.
 */
package app.profile

import com.transsion.fm.ugc.publish.profile.LoadType
import com.transsion.fm.ugc.publish.profile.ProfileContentAdapter
import com.transsion.fm.ugc.publish.profile.ProfileListState
import com.transsion.fm.ugc.publish.profile.UGCProfileItem

/**
 * Browse tracker: on each loaded page only reports items NEW since the page
 * already reported (appended items for LOAD_MORE, all items on a fresh load).
 * Per-SID dedup is delegated to [BrowseReporter].
 */
class ProfileBrowseTracker(
    val uploaderId: String?,
    val subjectType: String?,
    @JvmField val albumId: String?,
    val itemListProvider: () -> Any?,
    val profileStateProvider: () -> ProfileContentAdapter,
) {

    /**
     * A String result becomes uploaderType and albumId becomes the tab name. Any other result
     * gives null, which makes BrowseReporter and the empty-list branch skip reporting.
     */
    val reportContextProvider: () -> ReportContext? = {
        (itemListProvider() as? String)?.let { uploaderType ->
            ReportContext(
                uploaderId = uploaderId,
                uploaderType = uploaderType,
                pageTabName = albumId.orEmpty(),
            )
        }
    }

    private val browseReporter = lazy {
        BrowseReporter(
            contextProvider = reportContextProvider,
            itemInfoMapper = { item ->
                ItemInfo(
                    subjectId = item.soundId ?: item.albumId,
                    subjectType = subjectType,
                    albumId = item.albumId,
                    ops = null,
                )
            },
        )
    }

    /**
     * indexOf returns -1 when the item is absent, which is mapped to null here.
     */
    fun indexOfItem(item: UGCProfileItem): Int? =
        profileStateProvider().data.indexOf(item).takeIf { it >= 0 }

    fun getBrowseReporter(): BrowseReporter = browseReporter.value

    /** The browse reporter, as the profile screen names it (it clears the seen ids to report again). */
    val tracker: BrowseReporter get() = getBrowseReporter()

    /**
     * LOAD_MORE: report only the appended slice; otherwise: report all items.
     */
    fun onPageLoaded(state: ProfileListState, isFullRefresh: Boolean) {
        when (state.lastLoadType) {
            LoadType.LOAD_MORE -> {
                if (state.isLoading || state.appendedItems.isEmpty()) return
                // Appended items sit at the end of items, so with 25 items and 5 appended the
                // offset is 20 and positions 20 to 24 are reported.
                val offset = state.items.size - state.appendedItems.size
                getBrowseReporter().reportBrowse(offset = offset, items = state.appendedItems)
            }

            else -> {
                if (state.isLoading) return
                if (isFullRefresh) {
                    // Clearing the seen ids lets a refreshed list report every item again instead
                    // of having them filtered as duplicates.
                    getBrowseReporter().seenSoundIds.clear()
                }
                if (state.items.isEmpty()) {
                    // An empty list still sends one browse event, with no subject and no position.
                    reportContextProvider()?.let { ctx ->
                        ReportUtils.reportBrowse(
                            ctx = ctx,
                            item = ItemInfo(
                                subjectId = null,
                                subjectType = subjectType,
                                albumId = null,
                                ops = null,
                            ),
                            position = null,
                        )
                    }
                } else {
                    getBrowseReporter().reportBrowse(
                        offset = 0,
                        items = state.items,
                    )
                }
            }
        }
    }

}
