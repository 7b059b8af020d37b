/*
 * Applies the result of an audio or image upload to the voice publishing fragment. The type given
 * at construction decides the branch: 0 casts target to AudioEntity, and any other value casts it
 * to PhotoEntity. On success, saveToken stores the returned url and bucket on the entity and puts
 * it into the fragment's state. Audio then goes on to submitVoice, while an image only dismisses
 * the loading state.
 */
package com.transsion.fm.ugc.publish.voice

import android.net.Uri
import com.transsion.base.deps.selector.audio.AudioEntity
import com.transsion.base.deps.selector.image.PhotoEntity
import com.transsion.baseui.resource.R.string
import com.transsion.upload.bean.UploadTstTokenStorageType
import app.support.AppLogUtils.Companion as Logger
import app.registry.Registry
import app.upload.UploadTokenStorage
import java.io.File

/**
 * 音频、图片上传回调
 */
class VoiceUploadCallback(
    val target: Any,
    val fragment: UgcCreateVoiceFragment,
    val type: Int // 0=音频，其他=图片
) : UploadTokenStorage {

    override fun saveToken(
        localFilePath: String,
        url: String,
        bucket: String
    ) {
        // The cast in each branch throws if target is not the entity that type expects.
        when (type) {
            0 -> { // 音频上传成功
                val audio = target as AudioEntity
                audio.uri = Uri.parse(url)
                audio.tempBucket = bucket
                // The entity is published to the fragment before the local file is deleted and
                // before submitVoice receives the same url and bucket.
                fragment.selectedAudio.value = audio
                // 清理临时文件
                audio.localPath?.let { filePath ->
                    File(filePath).delete()
                }
                // 提交发布
                fragment.submitVoice(url, bucket)
            }

            else -> { // 图片上传成功
                val photo = target as PhotoEntity
                photo.setUri(Uri.parse(url))
                photo.setTempBucket(bucket)
                fragment.selectedPhoto.value = photo
                fragment.isDescriptionValid.value = false
                fragment.dismissLoading()
            }
        }
    }

    override fun saveTokenWithType(
        token: String?,
        clientMessage: String?,
        serviceMessage: String?,
        typeEnum: UploadTstTokenStorageType?
    ) {
        // Both branches behave the same: they log the upload key and messages, show the shared
        // failure toast and end loading.
        when (type) {
            0 -> { // 音频上传失败
                Logger.logFatal("uploadKey: $token; clientMessage:$clientMessage; serviceMessage: $serviceMessage", false)
                Registry.store.showToast(string.common_uploading_failed)
                fragment.dismissLoading()
            }

            else -> { // 图片上传失败
                Logger.logFatal("uploadKey: $token; clientMessage:$clientMessage; serviceMessage: $serviceMessage", false)
                Registry.store.showToast(string.common_uploading_failed)
                fragment.dismissLoading()
            }
        }
    }

    /**
     * Expiry times are ignored for both types.
     */
    override fun saveTokenExpiry(minTime: Long, maxTime: Long, localFilePath: String) {
        // 不需要处理
    }
}
