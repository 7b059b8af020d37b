package unnamed

/**
 * A home module's title row: the module (distributeId, moduleCode, displayType), its title, the
 * category its "more" link opens (the module's first value), whether "more" shows, and whether it
 * is the first module with content.
 */
data class TitleItemData(
    val distributeId: Long,
    val displayName: String?,
    val displayType: Int,
    val moduleCode: Long,
    val categoryId: Long,
    val displayMore: Int,
    val isFirstContent: Boolean
) {
    /** The module's id (its distribute id), as the home page keys its paging and requests. */
    val moduleId: Long get() = distributeId

    /** The module's title. */
    val title: String? get() = displayName

    /**
     * The "for you" recommendation module (30002) pages through one recommendation sequence shared
     * by the home page, not a page count of its own.
     */
    val isSharedPage: Boolean get() = moduleCode == FOR_YOU_MODULE_CODE

    private companion object {
        const val FOR_YOU_MODULE_CODE = 30002L
    }
}
