package app.profile

import com.transsion.fm.ugc.publish.profile.UGCProfileItem

/**
 * Browse reports for profile items, deduplicated per sound id via [seenSoundIds].
 * [position] in browse reports is index + [offset], where [offset] is the offset of the first [items] element.
 */
class BrowseReporter(
    private val contextProvider: () -> ReportContext?,
    private val itemInfoMapper: (UGCProfileItem) -> ItemInfo,
) {
    val seenSoundIds = linkedSetOf<String>()

    /** The seen sound ids, under the name the profile screen uses. */
    val reportedKeys: MutableSet<String> get() = seenSoundIds

    fun reportBrowse(offset: Int, items: List<UGCProfileItem>) {
        // Without a context nothing is marked seen, so these items can still be reported later.
        val ctx = contextProvider() ?: return
        items.forEachIndexed { index, item ->
            val sid = item.soundId ?: item.albumId.orEmpty()
            // Blank ids are never reported, and add returns false for repeats, so each id is
            // reported once until seenSoundIds is cleared.
            if (sid.isBlank() || !seenSoundIds.add(sid)) return@forEachIndexed
            ReportUtils.reportBrowse(ctx, itemInfoMapper(item), position = index + offset)
        }
    }

    fun reportClick(moduleName: String?, position: Int?, item: UGCProfileItem?, dialogName: String?) {
        val ctx = contextProvider() ?: return
        ReportUtils.reportClick(ctx, moduleName, position, item?.let(itemInfoMapper), dialogName)
    }

    fun reportDialogShow(position: Int?, item: UGCProfileItem?) {
        val ctx = contextProvider() ?: return
        ReportUtils.reportDialogShow(ctx, "/me/podcasts_action_menu", position, item?.let(itemInfoMapper))
    }
}
