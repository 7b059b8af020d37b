package com.transsion.fm.history.page

import app.registry3.HistoryRecord
import com.transsion.fm.history.data.HistoryWrapData

/**
 * The history record of one row of the history tab's list. That list's adapter is shared with the
 * favourites list, so its rows are typed Any: a row that is no history row has no record.
 */
val Any?.historyData: HistoryRecord?
    get() = (this as? HistoryWrapData)?.historyData
