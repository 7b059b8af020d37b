package com.transsion.lib_web.download_render.data

/**
 * One downloaded file of a web page: its type, whether it is a static resource, what is being
 * done to it now ([FileOperateStatus.NONE] when it can be served) and where it is stored.
 */
data class FileData(
    var mimeType: String? = null,
    var isStatic: Boolean? = null,
    var fileOperateStatus: FileOperateStatus = FileOperateStatus.NONE,
    var fileLocalPath: String? = null,
)
