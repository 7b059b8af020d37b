package com.transsion.base.image.blurhash

import app.upload.TokenUploadLauncher
import com.transsion.base.deps.selector.image.PhotoEntity
import com.transsion.base.widgets.dialog.LoadingDialog
import com.transsion.baseui.resource.R
import com.transsion.fm.me.feedback.FeedbackActivity
import com.transsion.fm.me.feedback.UploadCallback
import com.transsion.upload.bean.UploadFileType

/**
 * What is done with an image the picker hands back; [kind] picks the screen. Kind 5 is the
 * feedback screen ([target]): the picked photo is uploaded behind a loading dialog, then takes the
 * place of the tapped screenshot ([extra]), or joins the list when the add tile was tapped.
 */
class ImageActionCallback(
    private val kind: Int,
    private val target: Any?,
    private val extra: Any?,
) : (Any?) -> Unit {

    override fun invoke(picked: Any?) {
        when (kind) {
            else -> {
                // Backing out of the picker hands back null: nothing changes.
                val photo = picked as PhotoEntity? ?: return
                val activity = target as FeedbackActivity
                val tapped = extra as PhotoEntity
                activity.loadingDialog?.dismissQuietly()
                val dialog = LoadingDialog(R.string.common_uploading)
                activity.loadingDialog = dialog
                dialog.show(activity.supportFragmentManager, FeedbackActivity::class.java.name)
                // The add tile has no upload of its own to replace, so the photo stands for itself.
                val replaced = if (tapped.isAdd) photo else tapped
                TokenUploadLauncher.enqueueTokenRequest(
                    photo.localPath ?: "",
                    UploadFileType.OBJECT_NAME_IMAGE,
                    true,
                    UploadCallback(activity, photo, replaced).also { activity.pendingUploads += it },
                )
            }
        }
    }
}
