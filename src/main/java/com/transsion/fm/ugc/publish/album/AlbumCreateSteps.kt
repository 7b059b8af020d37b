package com.transsion.fm.ugc.publish.album

import com.transsion.fm.appplayer.data.ErrorException
import kotlinx.coroutines.CoroutineScope

/**
 * The request step of album creation, run once the cover is uploaded: the uploaded cover's
 * bucket and url with the form's fields go to [AlbumEditorViewModel.createAlbum]; a missing
 * content type is sent as no tags.
 */
internal fun createAlbumRequest(
    title: String,
    content: String,
    fileKey: String,
    requestToken: String,
    category: String,
    contentType: List<String>?,
    viewModel: AlbumEditorViewModel,
): suspend CoroutineScope.() -> Unit = {
    viewModel.createAlbum(title, content, fileKey, requestToken, category, contentType ?: emptyList())
}

/**
 * The error step: a failed launch posts null to the album id, which the screen treats as a
 * failed creation.
 */
internal fun createAlbumOnError(viewModel: AlbumEditorViewModel): (ErrorException) -> Unit = {
    it.printStackTrace()
    viewModel.tagsLazy.value.i(null)
}
