package hn

import android.content.Context

/** Opens and refreshes the album detail screen and shows its sound download dialog. */
interface DownloadService2 {
    /** Opens the album, closing the screens above an album detail already open. */
    fun openAlbumDetailClearTop(
        albumId: String,
        ops: String,
        from: String?,
        operateSectionTitle: String?,
        sceneParamsJson: String
    )

    /** Opens the album, bringing an album detail already open to the front. */
    fun openAlbumDetail(
        albumId: String,
        ops: String,
        from: String?,
        operateSectionTitle: String?,
        sceneParamsJson: String
    )

    fun refreshAlbumDetail()

    /** Shows the dialog that picks sounds of the album to download; the started downloads (sound id to task id) come back through onSelectedDownload. */
    fun showSoundDownloadDialog(
        context: Context,
        albumId: String,
        count: Int,
        position: Int,
        ops: String,
        pageName: String,
        onSelectedDownload: (Map<String, String>) -> Unit
    )
}
