/*
 * Keeps the player's list of page data in step with a vertical ViewPager2 and its
 * PlayerPagerAdapter. pages is the logical list, while currentIndex holds an adapter (virtual)
 * position: selectPage stores toInfinitePosition of a logical index, and getCurrentIndex maps it
 * back with toPagePosition, so every lookup of the current page goes through that round trip.
 * Pages enter through setInitialPage (only while empty), addPage (append), replacePage (current
 * slot) and rotateToSound (cyclic reorder). All four change pages and tell the adapter. The first
 * three also warm the cover cache, and count changes reach onPageCountChanged with pages.size.
 */
package com.transsion.fm.player.core

import androidx.viewpager2.widget.ViewPager2
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.image.blurhash.CallbackDispatcher
import com.transsion.fm.appplayer.utils.ImageHelperWrapper as ImageHelper
import com.transsion.fm.player.PlayerPagerAdapter
import com.transsion.fm.player.api.PageItemData

/**
 * 页面管理器
 */
class PageManager(
    val viewPager: ViewPager2,
    val pageAdapter: PlayerPagerAdapter
) {
    // 页面数据列表
    val pages = ArrayList<PageItemData>()

    // 当前索引
    var currentIndex: Int = 0

    // 页面数量变化回调
    var onPageCountChanged: CallbackDispatcher? = null

    // 封面尺寸缓存
    val coverSize: Int by lazy { (40 * viewPager.resources.displayMetrics.density).toInt() }

    /**
     * The adapter is attached at construction, so pages set later go straight to the pager.
     * offscreenPageLimit 1 keeps one neighbour page created on each side of the visible one.
     */
    init {
        viewPager.adapter = pageAdapter
        viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        viewPager.offscreenPageLimit = 1
    }

    /**
     * 设置初始页面
     */
    fun setInitialPage(pageData: PageItemData) {
        // Acts only while pages is empty, so a second call is ignored and a placeholder first page
        // has to be swapped through replacePage instead.
        if (pages.isEmpty()) {
            pages.add(pageData)
            pageAdapter.setPages(arrayListOf(pageData), false)
            notifyPageCountChanged()
            loadCover(pageData)
        }
    }

    /**
     * 添加页面
     */
    fun addPage(pageData: PageItemData) {
        pages.add(pageData)

        // 无感拼接：只在末尾操作，不影响当前页面
        val updatedPages = pageAdapter.pages
        // Appends to the list the adapter exposes and reports only that insertion, so the visible
        // item is not rebound.
        updatedPages.add(pageData)
        // The new item's position is the adapter list's last index, e.g. 3 items after the add
        // gives position 2.
        val insertPosition = updatedPages.size - 1
        pageAdapter.notifyItemInserted(insertPosition)

        notifyPageCountChanged()
        loadCover(pageData)
    }

    /**
     * 替换页面
     */
    fun replacePage(pageData: PageItemData): Boolean {
        val currentPos = getCurrentIndex()
        
        // Returns false when the mapped index is outside pages, which is always the case for an
        // empty list because lastIndex is then -1.
        if (currentPos < 0 || currentPos > pages.lastIndex) return false

        pages[currentPos] = pageData
        pageAdapter.updatePage(currentPos, pageData)
        loadCover(pageData)
        return true
    }

    /**
     * 旋转列表，使 albumId 匹配的页面移到当前页面位置
     *
     * 例：[A, B, C, D]（当前位置3=D）+ 目标B → 移位[C, D, A, B]
     */
    fun rotateToSound(soundId: String) {
        // With zero or one page there is nothing to rotate.
        if (soundId.isEmpty() || pages.size <= 1) return

        // 找到目标在 pages 中的索引
        val targetIndex = pages.indexOfFirst { it.albumId == soundId }
        if (targetIndex < 0) return

        // 以当前页面位置为锚点
        val anchorIndex = getCurrentIndex().coerceIn(0, pages.lastIndex)
        if (targetIndex == anchorIndex) return

        val n = pages.size
        // Worked example: [A, B, C, D], anchor 3, target 1 gives shift (1 - 3 + 4) % 4 = 2, and
        // new[i] = pages[(i + 2) % 4] yields [C, D, A, B] with B now at index 3.
        val shift = ((targetIndex - anchorIndex) + n) % n
        if (shift == 0) return

        // 循环移位：目标 sound 到 anchorIndex 位置
        val shifted = ArrayList<PageItemData>(n).apply {
            for (i in 0 until n) {
                add(pages[(i + shift) % n])
            }
        }

        // The same pages list object is refilled rather than replaced, so holders of the reference
        // see the new order. The adapter then gets a full reset.
        pages.clear()
        pages.addAll(shifted)
        pageAdapter.setPages(pages, true)
        notifyPageCountChanged()
    }

    /** 是否是最后一页 */
    fun isLastPage(): Boolean {
        val currentIndex = getCurrentIndex()
        // Compares the mapped logical index with the last index of pages.
        return currentIndex == pages.lastIndex
    }

    /**
     * Recommendations are appended after the last page, so they are requested only while the
     * current page is the last one.
     */
    fun shouldLoadRecommend(): Boolean = isLastPage()

    /** 获取页面总数 */
    fun getPageCount(): Int {
        return pages.size
    }

    /** 选择页面（跳转到指定索引） */
    fun selectPage(index: Int) {
        if (pages.isEmpty()) return
        // Out-of-range indices are clamped, e.g. 10 with 3 pages selects index 2.
        val logicalIndex = index.coerceIn(0, pages.lastIndex)
        val virtualPosition = pageAdapter.toInfinitePosition(logicalIndex)
        // false jumps without the scroll animation. The virtual position is then stored so
        // getCurrentIndex can map it back.
        viewPager.setCurrentItem(virtualPosition, false)
        currentIndex = virtualPosition
    }

    /** Moves to the first page of the album [albumId]; nothing happens when no page holds it. */
    fun toPage(albumId: String) {
        // Selects the first matching page only.
        val index = pages.indexOfFirst { it.albumId == albumId }
        if (index >= 0) selectPage(index)
    }

    /** 获取当前页面实际索引（虚拟位置转实际索引） */
    @JvmName("getPageIndex")
    fun getCurrentIndex(): Int {
        // currentIndex is an adapter position; toPagePosition turns it into an index into pages.
        val virtualPosition = currentIndex
        return pageAdapter.toPagePosition(virtualPosition)
    }

    /** 获取当前页面数据 */
    fun getCurrentPage(): PageItemData? {
        // Null when the mapped index is outside pages.
        return pages.getOrNull(getCurrentIndex())
    }

    /** 更新当前页面的主题数据 */
    fun updateCurrentSubject(playerSubject: PlayerSubject) {
        val pos = getCurrentIndex()
        playerSubject.resources?.radioList?.firstOrNull()?.currentProgram
        val index = pages.getOrNull(pos)
        // Only the page data object changes; the adapter is not notified here, unlike in
        // updatePageSubject.
        index?.playerSubject = playerSubject
    }

    /** 通知页面数量变化 */
    fun notifyPageCountChanged() {
        onPageCountChanged?.invoke(pages.size)
    }

    /** 预热封面图缓存 */
    fun loadCover(pageData: PageItemData) {
        val subject = pageData.playerSubject
        // The URL falls back from the subject's cover to its album's cover and then to the
        // recommended album's cover. If all three are empty, nothing is preloaded.
        val url = subject?.cover?.url.orEmpty().ifEmpty {
            subject?.belongToAlbum?.cover?.url.orEmpty()
        }.ifEmpty {
            pageData.recommendAlbum?.cover?.url.orEmpty()
        }
        if (url.isEmpty()) return
        val appCtx = viewPager.context
        // The URL serves as both the key and the source. The size is 40 dp in pixels, e.g. density
        // 2.75 gives 110 px.
        ImageHelper.preloadBitmap(appCtx, url, url, coverSize)
    }

    /** 更新指定 sound 对应页面的 subjectList，并触发 payload 刷新以更新播放按钮 */
    fun updatePageSubject(soundId: String, subjectList: List<Any>, subject: com.transsion.base.deps.player.data.PlayerSubject?): Boolean {
        // Finds the first page whose soundId or whose subject's subjectId equals the given id.
        val index = pages.indexOfFirst { it.soundId == soundId || it.playerSubject?.subjectId == soundId }
        if (index >= 0) {
            val page = pages[index]
            // Items that are not PlayerSubject are dropped, and the rest are copied into a new
            // mutable list.
            page.subjectList = subjectList.filterIsInstance<com.transsion.base.deps.player.data.PlayerSubject>().toMutableList()
            // A null subject leaves the page's current subject in place.
            subject?.let { page.playerSubject = it }
            // Notifying with a payload delivers "update_data" in the bound holder's payload list,
            // so it can refresh part of the page instead of rebinding it fully.
            pageAdapter.notifyItemChanged(index, "update_data")
            return true
        }
        return false
    }
}
