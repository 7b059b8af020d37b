package service

import com.transsion.base.common.data.bean.Subject
import com.transsion.base.download.listener.DownloadTaskListener

/** Downloads one audio of a subject to a file; answers the task id, or null when nothing was queued. */
interface AudioDownloadService {
    fun download(subject: Subject, url: String, path: String, listener: DownloadTaskListener?): String?
}
