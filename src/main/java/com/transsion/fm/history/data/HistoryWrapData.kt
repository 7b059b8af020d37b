/*
 * Pairs a fixed type with an optional history record that callers set after construction.
 */
package com.transsion.fm.history.data

import androidx.annotation.Keep
import app.registry3.HistoryRecord

@Keep
class HistoryWrapData(val type: HistoryWrapDataType) {
    companion object

    var historyData: HistoryRecord? = null
}
