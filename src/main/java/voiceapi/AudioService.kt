package voiceapi

import com.transsion.base.common.data.bean.Subject
import com.transsion.base.download.listener.DownloadTaskListener
import com.transsion.fm.download.api.JalvaRelBean
import service.AudioDownloadService

/** The audio download module: set up once, then queue, cancel and remove downloads, and look them up. */
interface AudioService : AudioDownloadService {
    fun init()

    fun isInitialized(): Boolean

    fun addDownloadTask(subject: Subject, url: String, path: String, listener: DownloadTaskListener?): String?

    fun cancelTask(tasId: String)

    fun removeDownload(jalvaRelList: List<JalvaRelBean>, callback: ((Boolean) -> Unit)?)

    /** The download of a sound, by its subject id or by its task id; null when there is none. */
    suspend fun getDownloadInfo(id: String): JalvaRelBean?

    suspend fun getDownloadInfoByTaskId(id: String): JalvaRelBean?

    suspend fun getAlbumDownloadInfo(albumId: String): List<JalvaRelBean>?

    suspend fun getAllDownloadList(): List<JalvaRelBean>

    suspend fun getAllDownloadBeans(): List<JalvaRelBean>?

    suspend fun getDownloadListBySubjectType(type: Int): List<JalvaRelBean>

    /** How many downloads there are (the me tab's downloads row). */
    suspend fun getDownloadCount(): Int = getAllDownloadList().size

    /** Keeps where playback of an album's episode [ep] stopped. */
    suspend fun updateDownloadProgress(albumId: String, ep: Int, playProgress: Long)

    /** A download is a queued task. */
    override fun download(subject: Subject, url: String, path: String, listener: DownloadTaskListener?): String? =
        addDownloadTask(subject, url, path, listener)
}
