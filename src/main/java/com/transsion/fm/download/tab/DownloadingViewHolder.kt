/*
 * Holds the views and per-row state for one downloading item: time and speed labels, plus the
 * previous time, progress and speed kept between refreshes.
 */
package com.transsion.fm.download.tab

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.fm.download.R

class DownloadingViewHolder(view: View) : BaseViewHolder(view) {

    // 显示剩余下载时间或下载状态
    val timeView: TextView = getView(R.id.tv_download_time)

    /**
     * Read once from resources when the holder is created.
     */
    val timeLeftLabel = view.resources.getString(R.string.downloading_time_left)

    // 显示 下载速度
    val speedView: TextView = getView(R.id.tv_speed)

    // 计算下载速度和预计剩余时间时记录的上一次时间与进度
    var lastTimeMillis = 0L
    /**
     * Starts at 0, like lastTimeMillis, and stays on the holder between binds.
     */
    var lastProgress = 0L
    var lastSpeed = 0L // 归0时功能显示上一次的

    // 格式化后的文件总大小
    var speed: String? = null
}
