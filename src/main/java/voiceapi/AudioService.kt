package voiceapi

import com.transsion.base.common.data.bean.Subject
import com.transsion.base.download.listener.DownloadTaskListener
import com.transsion.fm.download.api.JalvaRelBean
import service.AudioDownloadService

/** The audio download module: set up once, then queue, cancel and remove downloads. */
interface AudioService : AudioDownloadService {
    fun init()

    fun isInitialized(): Boolean

    fun addDownloadTask(subject: Subject, url: String, path: String, listener: DownloadTaskListener?): String?

    fun cancelTask(tasId: String)

    fun removeDownload(jalvaRelList: List<JalvaRelBean>, callback: ((Boolean) -> Unit)?)

    /** A download is a queued task. */
    override fun download(subject: Subject, url: String, path: String, listener: DownloadTaskListener?): String? =
        addDownloadTask(subject, url, path, listener)
}
