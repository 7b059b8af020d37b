package com.transsion.fm.download.episode

/**
 * Told when the chosen episodes were removed from the downloads (on the main thread): runs what
 * the page does after a delete.
 */
class DeleteCallback(
    private val kind: Int,
    private val afterDelete: () -> Any?,
) : (Boolean) -> Unit {
    override fun invoke(removed: Boolean) {
        afterDelete()
    }
}
