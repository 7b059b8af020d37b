/*
 * Routes player navigation callbacks to the linker by kind. Kind 0 answers a request for the next
 * or previous item. Kind 1 pushes a loaded subject list to the UI coordinator. Any other kind
 * handles reaching a list boundary. For direction events it first fetches the current page and
 * does nothing when there is none, then asks isRecommendAllowed and canNavigate. When both pass,
 * kind 0 moves within favorite or history lists with wraparound or hands other sources to the
 * external navigator, while the boundary kind just returns. Otherwise both ask the recommend
 * manager to load for that direction.
 */
package player.navigation

import com.transsion.fm.player.core.AudioPlayerRecommendManager.NavigationDirection
import com.transsion.fm.player.source.PlayerSourceType
import app.support.AppLogUtils

/**
 * kind 0: onNeedRecommend; kind 1: subject list loaded; otherwise: onReachBoundary.
 */
class NavigationEventHandler(val linker: NavigationCallbacksLinker, val kind: Int) :
    (Any?) -> Unit {

    companion object {
        private const val TAG = "AudioPlayerNavigationCallbacksLinker"
    }

    override fun invoke(event: Any?) {
        when (kind) {
            0 -> {
                // The event must be a NavigationDirection; any other type throws a
                // ClassCastException.
                val direction = event as NavigationDirection
                val currentPage = linker.pageManager.getCurrentPage() ?: return
                if (linker.isRecommendAllowed(currentPage) && linker.canNavigate(direction)) {
                    AppLogUtils.d(TAG, "onNeedRecommend: direction=$direction, use external operate pages instead of recommend", false)
                    // 收藏/历史列表：启用循环，next/prev 直接在列表内切歌
                    val sourceType = linker.sourceProvider.delegate.getSourceType()
                    if (sourceType == PlayerSourceType.FAVORITE || sourceType == PlayerSourceType.HISTORY) {
                        val totalPages = linker.pageManager.pages.count()
                        if (totalPages > 1) {
                            // The index is clamped so that a stale value stays in range. With 5
                            // pages, NEXT from 4 gives 0, and PREV from 0 gives (0 - 1 + 5) % 5 =
                            // 4.
                            val currentIdx = linker.pageManager.getCurrentIndex().coerceIn(0, totalPages - 1)
                            val targetIdx = when (direction) {
                                NavigationDirection.NEXT -> (currentIdx + 1) % totalPages
                                NavigationDirection.PREV -> (currentIdx - 1 + totalPages) % totalPages
                            }
                            linker.pageManager.selectPage(targetIdx)
                        }
                    } else {
                        linker.externalNavigator.invoke(direction)
                    }
                } else {
                    AppLogUtils.d(TAG, "onNeedRecommend: direction=$direction", false)
                    linker.recommendManager.requestForNavigation(currentPage, direction, false)
                }
            }
            1 -> {
                val items = event as List<com.transsion.base.deps.player.data.PlayerSubject>
                linker.uiCoordinator.updateSubjectList(items)
            }
            else -> {
                val direction = event as NavigationDirection
                val currentPage = linker.pageManager.getCurrentPage() ?: return
                if (linker.isRecommendAllowed(currentPage) && linker.canNavigate(direction)) {
                    AppLogUtils.d(TAG, "onReachBoundary: direction=$direction, skip preload recommend (external operate pages available)", false)
                    return
                }
                AppLogUtils.d(TAG, "onReachBoundary: direction=$direction, preloading...", false)
                linker.recommendManager.requestForNavigation(currentPage, direction, false)
            }
        }
    }
}
