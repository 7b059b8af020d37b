package com.transsion.fm.home.operate.adapter

import android.graphics.Bitmap
import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理错误操作
 *
 *@param it 异常信息
 */
internal suspend fun FlowCollector<Bitmap>.onCoverError(it: Throwable) {
}
