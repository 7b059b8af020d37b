/*
 * Receives results for the voice creation screen, with kind fixing how the message is cast and
 * used. A picked photo is uploaded and a picked audio replaces the selection. A category list or a
 * submit response updates the UI and closes the loading indicator, and title or description text
 * is stored. A message of the wrong type makes the cast throw.
 */
package com.transsion.fm.ugc.publish.voice

import app.album.navigation.AlbumDetailNavigator
import com.transsion.base.ServiceLocator
import com.transsion.base.deps.selector.audio.AudioEntity
import com.transsion.base.deps.selector.image.PhotoEntity
import com.transsion.baseui.resource.R
import com.transsion.fm.ugc.publish.dialog.UGCOptionEntity
import com.transsion.upload.bean.UploadFileType
import java.io.File
import app.router2.UgcNavigator
import toast.BaseToast
import app.upload.TokenUploadLauncher

/**
 * Handles the results delivered to the voice creation screen; [kind] selects which result is expected.
 */
class UgcVoiceEventHandler(
    private val fragment: UgcCreateVoiceFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(message: Any?) {
        when (kind) {
            0 -> {
                // A null photo returns before any loading indicator is shown.
                val m1 = message as PhotoEntity? ?: return
                fragment.showLoading(R.string.common_uploading)
                TokenUploadLauncher.enqueueTokenRequest(
                    "${m1.localPath}",
                    UploadFileType.OBJECT_NAME_IMAGE,
                    true,
                    VoiceUploadCallback(m1, fragment, 1).also { fragment.pendingUploads += it }
                )
            }

            1 -> {
                val m1 = message as AudioEntity?
                val prevAudio = fragment.selectedAudio
                // Removes the file of the previously selected audio
                val prevLocalPath = fragment.getSelectedAudio()?.localPath
                // The old path is read before the new value is written below; in the reverse order
                // the newly picked file would be deleted instead.
                if (prevLocalPath != null) File(prevLocalPath).delete()
                // A null message clears the selection after the old file is deleted.
                prevAudio.value = m1
                fragment.isTitleValid.value = false
            }

            2 -> {
                val m1 = message as UGCOptionEntity?
                if (m1 == null || m1.categories.isEmpty()) {
                    BaseToast.helper.showFailedToast(com.transsion.base.widgets.R.string.base_error_no_network_content)
                } else {
                    fragment.showCategoryPicker(m1.categories)
                }
                // Runs for both an empty and a filled list, so the loading indicator does not stay
                // up after this result.
                fragment.dismissLoading()
            }

            3 -> {
                if ((message as SoundEditorResponse?) != null) {
                    BaseToast.helper.showSuccessToast(com.transsion.fm.ugc.publish.R.string.ugc_create_voice_success)
                    // Without an album the publish tab at index 2 opens; with one, the album
                    // detail is refreshed and tab 1 opens. The screen finishes in both cases.
                    if (fragment.albumId == null)
                        ServiceLocator.get(UgcNavigator::class.java)?.openPublishTab(2)
                    else {
                        ServiceLocator.get(AlbumDetailNavigator::class.java)
                            ?.refreshAlbumDetail()
                        ServiceLocator.get(UgcNavigator::class.java)?.openPublishTab(1)
                    }
                    fragment.activity?.finish()
                } else {
                    BaseToast.helper.showFailedToast(com.transsion.base.widgets.R.string.base_error_no_network_content)
                }
                fragment.dismissLoading()
            }

            4 -> {
                val m1 = message as String
                // Input over 100 characters is dropped whole; for example, a 101-character title
                // leaves the previous title and the flag unchanged.
                if (m1.length <= 100) {
                    fragment.titleState.value = m1
                    fragment.isCategoryValid.value = false
                }
            }
            else -> {
                val m1 = message as String
                if (m1.length <= 100) {
                    fragment.descriptionState.value = m1
                }
            }
        }
    }
}
