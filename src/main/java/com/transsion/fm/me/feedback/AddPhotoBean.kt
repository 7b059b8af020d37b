package com.transsion.fm.me.feedback

import com.transsion.base.deps.selector.image.PhotoEntity

/**
 * A screenshot entry of the feedback screen: the add tile when [addPhoto], otherwise the picture
 * at [screenShotUrl] (a local path).
 */
@Suppress("FunctionName")
fun AddPhotoBean(addPhoto: Boolean, screenShotUrl: String?): PhotoEntity = PhotoEntity().apply {
    isAdd = addPhoto
    localPath = screenShotUrl
}
