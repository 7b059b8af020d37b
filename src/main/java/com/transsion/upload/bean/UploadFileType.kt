package com.transsion.upload.bean

/** What an uploaded file is; type is the folder its object name starts with. */
enum class UploadFileType(val type: String) {
    OBJECT_NAME_IMAGE("image"),
    OBJECT_NAME_AUDIO("audio"),
    OBJECT_NAME_LOGGER("logger"),
}
