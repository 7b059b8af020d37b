package app.context

import com.transsion.fm.player.PlayerSupplier
import com.transsion.fm.player.SwipeGuideController
import com.transsion.fm.player.core.linker.PageChangeHandler
import com.transsion.fm.player.core.linker.PagerLinker

/**
 * UI 桥接依赖集合。
 */
data class UiContext(
    val viewManagerBinder: PageChangeHandler,
    val pageCallbacksLinker: PagerLinker,
    // 横滑引导控制器。
    val swipeGuideController: SwipeGuideController,
    // ViewPager2 提供者。
    val viewPagerProvider: PlayerSupplier,
) {
    /** The pager linker, under the name the player screen and the facade use. */
    val pagerLinker: PagerLinker get() = pageCallbacksLinker
}
