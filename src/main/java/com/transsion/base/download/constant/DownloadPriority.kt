package com.transsion.base.download.constant

/** Where a new download task joins the queue: HIGH at the head, NORMAL at the end. */
enum class DownloadPriority {
    NORMAL,
    HIGH
}
