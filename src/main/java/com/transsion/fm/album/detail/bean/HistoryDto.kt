package com.transsion.fm.album.detail.bean

import androidx.annotation.Keep

/** The album detail page's listening-history answer (the page keeps it in historyLiveData; no field of it is read yet). */
@Keep
class HistoryDto
