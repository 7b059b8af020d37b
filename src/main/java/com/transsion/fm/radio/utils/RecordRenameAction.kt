package com.transsion.fm.radio.utils

import callbacks.RenameCallback
import com.transsion.fm.radio.bean.RecordInfoBean
import java.io.File

/**
 * Renames a recording's file to the name typed in the rename dialog, keeping its extension. On
 * success the record takes the new path and title and [callback] hears it; a failed rename, or the
 * same name, leaves the record as it was.
 */
class RecordRenameAction(
    private val record: RecordInfoBean,
    private val callback: RenameCallback?,
) : (String) -> Unit {

    override fun invoke(name: String) {
        val file = File(record.path)
        val extension = file.extension
        val target = File(file.parentFile, if (extension.isEmpty()) name else "$name.$extension")
        if (target.path == file.path || target.exists() || !file.renameTo(target)) {
            return
        }
        record.path = target.absolutePath
        record.title = name
        callback?.invoke(record)
    }
}
