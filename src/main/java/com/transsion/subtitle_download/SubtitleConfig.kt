package com.transsion.subtitle_download

import com.transsion.subtitle_download.bean.SubtitleAppType
import com.transsion.subtitle_download.db.SubtitleDownloadTable
import com.transsion.subtitle_download.task.SubtitleListApi
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Settings of the subtitle downloads, set by the host app at start: which app's subtitle catalogue to
 * ask (appType), where the user's subtitle language comes from, and who hears about saved and
 * finished subtitle files.
 */
object SubtitleConfig {

    /** Hears about subtitle rows: a new row saved for download, and a file fetched and stored. */
    interface Listener {
        fun onSaveDownload(table: SubtitleDownloadTable)

        fun onDownloadFinished(table: SubtitleDownloadTable) {}

        /** A subtitle list was handled without starting a new download ([source] names where). */
        fun onNoNewTask(source: String) {}
    }

    /** The host app's subtitle list requests; subtitle lists can't be fetched while it is null. */
    @JvmField
    var listApi: SubtitleListApi? = null

    private var type: SubtitleAppType = SubtitleAppType.MB

    val appType: SubtitleAppType
        get() = type

    @JvmStatic
    fun setAppType(appType: SubtitleAppType) {
        type = appType
    }

    @JvmField
    val listeners: MutableList<Listener> = CopyOnWriteArrayList()

    /** Supplies the user's chosen subtitle language short name (null when none was chosen). */
    @JvmField
    var downloadTaskIdAcq: (() -> Any?)? = null

    /** The user's subtitle language, read through downloadTaskIdAcq. */
    @JvmField
    var currentLanguage: (() -> String?)? = { downloadTaskIdAcq?.invoke() as? String }

    @JvmStatic
    fun onDownloadFinished(table: SubtitleDownloadTable) {
        for (listener in listeners) {
            listener.onDownloadFinished(table)
        }
    }
}
