/*
 * Swallows any feeds cover flow error without emitting, so loading just stops.
 */
package com.transsion.fm.home.operate.provider

import android.graphics.Bitmap
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Bitmap>.ignoreFeedsError(e: Throwable) = Unit
