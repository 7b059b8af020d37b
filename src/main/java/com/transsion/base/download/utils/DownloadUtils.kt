/*
 * Derives a download task ID from a URL, so equal URLs always give equal IDs.
 */
package com.transsion.base.download.utils

import java.security.MessageDigest

/**
 * 根据下载链接获取下载任务ID
 */
fun getDownloadTaskId(url: String): String {
    /**
     * MD5编码 + 16进制转换
     */
    val bytes = MessageDigest.getInstance("MD5").digest(url.toByteArray())

    // Each byte prints as two hex digits, giving 32 characters; negative bytes print unsigned, so
    // -1 becomes ff.
    return bytes.joinToString("") { "%02x".format(it) }
}
